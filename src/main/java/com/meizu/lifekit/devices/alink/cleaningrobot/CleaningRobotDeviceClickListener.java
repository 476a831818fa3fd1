/*
 * Relays a click on the remove confirmation control to the menu controller, which carries out the
 * removal in onRemoveConfirmed.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.view.View;

/**
 * Description: 点击移除设备的监听事件
 */
class CleaningRobotDeviceClickListener implements View.OnClickListener {
    final DeviceMenuController parent;

    CleaningRobotDeviceClickListener(DeviceMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.onRemoveConfirmed();
    }
}
