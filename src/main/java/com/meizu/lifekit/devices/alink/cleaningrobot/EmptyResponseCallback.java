/*
 * A ResponseCallback that takes no action on either outcome: onSuccess and onFailure have empty
 * bodies. It is what CleaningRobotDeviceListener passes to DeviceRequestHelper.handleDeviceError.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.utils.timing.ResponseCallback;

class EmptyResponseCallback implements ResponseCallback {
    private final CleaningRobotDeviceListener callback;

    EmptyResponseCallback(CleaningRobotDeviceListener robotDeviceListener) {
        callback = robotDeviceListener;
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onFailure(String errorMessage) {

    }
}
