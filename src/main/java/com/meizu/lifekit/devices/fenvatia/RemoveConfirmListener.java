/*
 * Confirm-button handler of the remove dialog. It sends 4100 so that the activity's dataHandler
 * deletes the device's stored records.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.view.View;

class RemoveConfirmListener implements View.OnClickListener {
    final MenuItemClickListener of;

    RemoveConfirmListener(MenuItemClickListener listener) {
        this.of = listener;
    }

    @Override
    public void onClick(View v) {
        of.activity.dataHandler.sendEmptyMessage(4100);
    }
}
