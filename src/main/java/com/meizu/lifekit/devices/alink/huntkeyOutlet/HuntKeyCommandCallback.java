/*
 * Applies device responses to the outlet activity's state. Incoming data marks the device
 * operable, is parsed and redraws the switch. A power change is stored as "1" or "0". Both
 * onUpdate and onPowerChanged clear the busy flag that is raised when a command is sent.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.ResponseValue;
import com.meizu.lifekit.utils.timing.DeviceRequestHelper;
import com.meizu.lifekit.utils.common.ToastUtil;

class HuntKeyCommandCallback implements OutletStatusCallback {
    final HuntKeyOutletActivity activity;

    HuntKeyCommandCallback(HuntKeyOutletActivity outletActivity) {
        this.activity = outletActivity;
    }

    @Override
    public void onError(int code, String msg) {
        activity.hideProgress();
        // Error 3082 blocks further operations until onData sets canOperate again. Codes 3083,
        // 3084 and 2004 start an authorization refresh, and other codes only hide progress.
        if (code == 3082) {
            activity.canOperate = false;
            ToastUtil.show(activity, R.string.bind_relation_exits_tips);
        } else if (code == 3083 || code == 3084 || code == 2004) {
            DeviceRequestHelper.refreshAuthorization(activity, new DefaultOperationCallback(this));
        }
    }

    @Override
    public void onData(String data) {
        activity.canOperate = true;
        activity.parseOutletData(data);
        activity.updateSwitchView();
        activity.hideProgress();
    }

    @Override
    public void onUpdate(String attributeName, String value) {
        activity.busy = false;
    }

    @Override
    public void onPowerChanged(boolean powerOn) {
        ResponseValue newValue = new ResponseValue();
        if (powerOn) {
            newValue.setValue("1");
        } else {
            newValue.setValue("0");
        }
        activity.outletData.setOnOff_Power(newValue);
        activity.powerOn = powerOn;
        activity.busy = false;
        activity.updateSwitchView();
    }

}
