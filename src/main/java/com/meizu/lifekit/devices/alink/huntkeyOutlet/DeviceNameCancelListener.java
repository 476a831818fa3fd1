/*
 * Handles a click by calling toggleOutlet on the activity reached through the owning menu-item
 * listener.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.View;

class DeviceNameCancelListener implements View.OnClickListener{

    final OutletMenuItemClickListener owner;

    DeviceNameCancelListener(OutletMenuItemClickListener listener){
        this.owner = listener;
    }

    @Override
    public void onClick(View v) {
        owner.activity.toggleOutlet();
    }
}
