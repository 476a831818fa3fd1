/*
 * When removal is confirmed, posts 8448 to the activity's controlHandler.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

/**
 * 确认移除设备监听器
 */
class RemoveConfirmListener implements View.OnClickListener {

    final DeviceMenu parent;
    
    RemoveConfirmListener(DeviceMenu deviceMenu) {
        this.parent=deviceMenu;
    }

    @Override
    public void onClick(View v) {
        parent.activity.controlHandler.sendEmptyMessage(8448);
    }
}
