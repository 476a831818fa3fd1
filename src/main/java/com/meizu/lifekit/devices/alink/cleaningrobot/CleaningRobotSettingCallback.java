/*
 * Maps controller callbacks on the settings screen to UI actions. A data change and a successful
 * status read both redraw the screen through refreshView, and an error shows an operation failed
 * toast. Failed status sets and failed status reads are ignored.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotListener;
import com.meizu.lifekit.utils.common.ToastUtil;

/**
 * Description:设置内容改变的监听回调
 */
class CleaningRobotSettingCallback implements CleaningRobotListener {
    final CleaningRobotSettingActivity activity;

    CleaningRobotSettingCallback(CleaningRobotSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        activity.refreshView();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        ToastUtil.show(activity, R.string.operate_failed);
    }

    @Override
    public void onSetStatusFailed() {

    }

    @Override
    public void onGetStatusSuccess() {
        activity.refreshView();
    }

    @Override
    public void onGetStatusFailed() {

    }
}
