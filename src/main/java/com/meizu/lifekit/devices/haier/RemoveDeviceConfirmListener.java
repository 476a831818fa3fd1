/*
 * Posts code 20560 to the air cube activity's control handler when the user confirms device
 * removal.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

class RemoveDeviceConfirmListener
        implements View.OnClickListener {
    final AirCubeMenu menu;

    RemoveDeviceConfirmListener(AirCubeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        this.menu.activity.controlHandler.sendEmptyMessage(20560);
    }
}
