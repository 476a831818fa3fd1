/*
 * Task source handed to the edit screen for an existing timing task. It reads the click listener's
 * editingCase and position at call time, so it refers to the task opened last, and refreshView
 * sends the edited case back through the case updater for that position.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

class TimingEditCallback implements TimingTaskSource {
    final TimingItemClickListener clickListener;

    TimingEditCallback(TimingItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public String getName() {
        return clickListener.activity.getString(R.string.edit_timing_task);
    }

    @Override
    public TimingCase getTimingCase() {
        return clickListener.editingCase;
    }


    @Override
    public void saveTiming() {
    }

    @Override
    public void refreshView() {
        clickListener.activity.caseUpdater.updateTimingCase(clickListener.editingCase, clickListener.position);
    }
}
