/*
 * Bridges a ResponseCallback to a StepFragment. A successful response refreshes the fragment's
 * step count view when that view exists, and failures are ignored.
 */
package com.meizu.lifekit.devices.bong.view;

import com.meizu.lifekit.utils.timing.ResponseCallback;

class DeviceCallbackAdapter implements ResponseCallback {
    final StepFragment onDataReady;

    DeviceCallbackAdapter(StepFragment fragment) {
        onDataReady = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (onDataReady.stepCountView != null)
            onDataReady.stepCountView.refresh();
    }

    @Override
    public void onFailure(String response) {
    }
}
