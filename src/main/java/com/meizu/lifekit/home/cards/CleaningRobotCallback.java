/*
 * Forwards controller events to the card. Data changes and successful status reads redraw it. A
 * failed set shows an operate-failed toast, and both failure cases clear the work flag before
 * redrawing.
 */
package com.meizu.lifekit.home.cards;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotListener;
import com.meizu.lifekit.utils.device2.ToastUtil;

class CleaningRobotCallback implements CleaningRobotListener {
    final HomeDeviceFragment owner;

    CleaningRobotCallback(HomeDeviceFragment deviceFragment) {
        this.owner = deviceFragment;
    }

    @Override
    public void onDataChanged() {
        owner.refreshView();
    }

    @Override
    public void onError(int code, String description) {
    }

    @Override
    public void onSetStatusFailed() {
        ToastUtil.show(owner.context, R.string.operate_failed);
        owner.data.setIsWorkControl(false);
        owner.refreshView();
    }

    @Override
    public void onGetStatusSuccess() {
        owner.refreshView();
    }

    @Override
    public void onGetStatusFailed() {
        owner.data.setIsWorkControl(false);
        owner.refreshView();
    }
}
