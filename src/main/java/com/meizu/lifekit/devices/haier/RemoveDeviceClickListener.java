/*
 * When the remove confirmation is accepted, posts message 8448 to the activity's controlHandler,
 * which performs the removal away from the click itself.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

class RemoveDeviceClickListener implements View.OnClickListener {
    final DeviceMenu2 menu;

    RemoveDeviceClickListener(DeviceMenu2 menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.activity.controlHandler.sendEmptyMessage(8448);
    }
}
