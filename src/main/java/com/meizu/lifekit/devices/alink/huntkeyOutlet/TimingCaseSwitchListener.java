/*
 * Turns a row's on/off switch into an update of that case: it copies the case, sets the new work
 * flag on the copy and passes it to TimingCaseUpdater with the row position.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.widget.CompoundButton;

import com.meizu.lifekit.entity.alink.TimingCase;

class TimingCaseSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final OutletTimingTaskActivity activity;

    TimingCaseSwitchListener(OutletTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TimingTaskViewHolder holder = (TimingTaskViewHolder) buttonView.getTag();
        TimingCase timingCase = activity.timingCases.get(holder.position);
        // Skips calls where the switch already matches the stored flag, so setting the same state
        // again sends nothing.
        if (isChecked != timingCase.isTimingCaseWork()) {
            TimingCase timingCopy = new TimingCase();
            activity.timingCaseManager.copyTimingCase(timingCase, timingCopy, true);

            timingCopy.setIsTimingCaseWork(isChecked);
            activity.timingCaseUpdater.updateTimingCase(timingCopy, holder.position);
        }
    }
}
