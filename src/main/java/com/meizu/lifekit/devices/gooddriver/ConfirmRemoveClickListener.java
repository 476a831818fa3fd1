/*
 * Handles the confirm button of the remove-device dialog. It reaches the activity through the
 * MenuItemClickListener that created it and calls removeDevice, ignoring which view was clicked.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.view.View;

class ConfirmRemoveClickListener implements View.OnClickListener {

    final MenuItemClickListener listener;

    ConfirmRemoveClickListener(MenuItemClickListener menuItemClickListener) {
        listener = menuItemClickListener;
    }

    @Override
    public void onClick(View view) {
        listener.activity.removeDevice();
    }
}
