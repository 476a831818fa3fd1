/*
 * Handles the reply to a device removal request. A failure shows a toast. A success logs a
 * removeDeviceByUser usage event with device type 2050 and then lets the activity remove the
 * device. needUISafety returns true for every call.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.widget.Toast;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;

class RemoveDeviceListener implements ALinkBusiness.IListener {
    final HuntKeyOutletActivity activity;

    RemoveDeviceListener(HuntKeyOutletActivity outletActivity){
        this.activity = outletActivity;
    }

    @Override
    public boolean needUISafety() {
        return true;
    }

    @Override
    public void onFailed(ALinkRequest request, ALinkResponse response) {
        Toast.makeText(activity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ALinkRequest request, ALinkResponse response) {
        // Unlike the add event, the device type is passed as a plain string rather than in a
        // property map.
        UsageStatsProxy.getInstance(activity, true).onEvent("removeDeviceByUser", HuntKeyOutletActivity.logTag, String.valueOf(2050));
        activity.removeDevice();
    }
}
