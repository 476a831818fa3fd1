/*
 * Runs when the remove-from-home confirmation is accepted, and calls removeFromHome on the
 * activity reached through the item click listener.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.view.View;

class RemoveConfirmClickListener implements View.OnClickListener {
    final RouterMiniItemClickListener owner;

    RemoveConfirmClickListener(RouterMiniItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.removeFromHome();
    }
}
