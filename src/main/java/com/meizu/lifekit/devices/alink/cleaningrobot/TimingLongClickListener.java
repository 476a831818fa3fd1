/*
 * A long press on a timing task row enters choose mode and refreshes the delete button; returning
 * true consumes the press so no regular click follows.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.view.View;

class TimingLongClickListener implements View.OnLongClickListener {
    final CleaningRobotTimingTaskActivity activity;
    TimingLongClickListener(CleaningRobotTimingTaskActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.selectionManager.setChooseMode(true);
        activity.updateDeleteButton();
        return true;
    }
}
