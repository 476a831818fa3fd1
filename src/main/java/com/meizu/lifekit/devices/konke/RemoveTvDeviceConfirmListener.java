/*
 * Confirm-button handler for the remove dialog that reaches the TV activity through its item
 * listener and calls deleteTv.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;

class RemoveTvDeviceConfirmListener implements View.OnClickListener {
    final TvRemoteItemClickListener parent;

    RemoveTvDeviceConfirmListener(TvRemoteItemClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(View v) {
        parent.activity.deleteTv();
    }
}
