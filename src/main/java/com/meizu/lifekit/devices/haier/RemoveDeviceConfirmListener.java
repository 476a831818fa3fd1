package com.meizu.lifekit.devices.haier;

import android.view.View;

class RemoveDeviceConfirmListener
        implements View.OnClickListener {
    final AirCubeMenu menu;

    RemoveDeviceConfirmListener(AirCubeMenu paramAirCubeMenu) {
        this.menu = paramAirCubeMenu;
    }

    @Override
    public void onClick(View paramView) {
        this.menu.activity.controlHandler.sendEmptyMessage(20560);
    }
}
