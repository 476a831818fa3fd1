/*
 * Long-pressing a row enters multi-select mode and redraws the list. Returning true consumes the
 * event, so no normal click follows it.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.View;

class TimingCaseLongClickListener implements View.OnLongClickListener {
    final OutletTimingTaskActivity activity;

    TimingCaseLongClickListener(OutletTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!activity.selectionMode.isSelectionMode()) {
            activity.selectionMode.setSelectionMode(true);
            activity.refreshList();
        }
        return true;
    }
}
