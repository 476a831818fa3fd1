/*
 * Reacts to state changes of the settings activity's timing operations. Every state hides the
 * progress indicator. onIdle, onActive and onError refresh the delete button; onActive and
 * onCancel show the operation-failed toast.
 */
package com.meizu.lifekit.devices.alink.curtain;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.timing.StateListener;

class CurtainTimingSettingCallback implements StateListener {
    final CurtainTimingSettingActivity activity;
    CurtainTimingSettingCallback(CurtainTimingSettingActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onIdle() {
        activity.hideProgress();
        activity.refreshDeleteButton();
    }

    @Override
    public void onActive() {
        activity.hideProgress();
        activity.refreshDeleteButton();
        ToastUtil.show(activity, R.string.operate_failed);
    }

    @Override
    public void onError() {
        activity.hideProgress();
        activity.refreshDeleteButton();
    }

    /**
     * The only state that leaves the delete button as it is.
     */
    @Override
    public void onCancel() {
        activity.hideProgress();
        ToastUtil.show(activity,R.string.operate_failed);
    }
}
