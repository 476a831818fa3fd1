/*
 * Confirm-button handler for device removal: it reaches the screen through the settings-list
 * listener and queues 28676, which performs the removal on the background handler.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

class WaterHeaterRemoveConfirmListener implements View.OnClickListener {
    final WaterHeaterItemClickListener outer;

    WaterHeaterRemoveConfirmListener(WaterHeaterItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.activity.handler.sendEmptyMessage(28676);
    }
}
