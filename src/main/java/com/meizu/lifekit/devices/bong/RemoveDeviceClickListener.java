/*
 * Starts RemoveDeviceTask for BongActivity when the dialog button this listener is attached to is
 * pressed; which button it was is not checked.
 */
package com.meizu.lifekit.devices.bong;

import android.content.DialogInterface;

class RemoveDeviceClickListener implements DialogInterface.OnClickListener {
    final BongActivity activity;

    RemoveDeviceClickListener(BongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new RemoveDeviceTask(this).execute();
    }
}
