/*
 * Confirm handler for the remove-device dialog opened by WashingItemClickListener. It only posts
 * message 8711 to the washing activity's work handler.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

class RemoveConfirmListener2 implements View.OnClickListener {
    final WashingItemClickListener parent;

    RemoveConfirmListener2(WashingItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.workHandler.sendEmptyMessage(8711);
    }
}
