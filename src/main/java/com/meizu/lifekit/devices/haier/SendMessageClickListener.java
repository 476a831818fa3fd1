/*
 * Click handler that sends empty message 24578 to the fridge's commandHandler, reaching the
 * activity through the owning menu listener.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final FridgeMenuClickListener owner;
    SendMessageClickListener(FridgeMenuClickListener menu) {
        owner = menu;
    }

    @Override
    public void onClick(View v) {
        owner.activity.commandHandler.sendEmptyMessage(24578);
    }
}
