/*
 * Forwards any click it is attached to, whatever the view, to the activity's updateStatus.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.view.View;

class RouterMiniClickListener implements View.OnClickListener {
    final RouterMiniActivity activity;

    RouterMiniClickListener(RouterMiniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateStatus();
    }
}
