/*
 * Confirm-button handler for the remove dialog that reaches the MiniPro activity through its item
 * listener and calls removeDevice.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;

class RemoveKonKeMiniProConfirmListener implements View.OnClickListener {
    final KonKeMiniProItemClickListener parent;

    RemoveKonKeMiniProConfirmListener(KonKeMiniProItemClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(View v) {
        parent.activity.removeDevice();
    }
}
