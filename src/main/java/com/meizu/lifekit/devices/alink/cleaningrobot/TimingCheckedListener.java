/*
 * Handles a timing task's on/off switch. It finds the task by the position stored in the switch's
 * view-holder tag and, only when the new state differs, sends an updated copy with that state to
 * the case updater, leaving the listed task itself untouched.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.widget.CompoundButton;

import com.meizu.lifekit.entity.alink.TimingCase;

class TimingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CleaningRobotTimingTaskActivity activity;

    TimingCheckedListener(CleaningRobotTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean newState) {
        TimingTaskViewHolder holder = (TimingTaskViewHolder) compoundButton.getTag();

        TimingCase timingCase = activity.timingCases.get(holder.position);
        // Setting the switch to the state it already holds, e.g. when a row is rebound, sends
        // nothing.
        if (newState != timingCase.isTimingCaseWork()) {
            TimingCase newCase = new TimingCase();
            activity.timingManager.copyTimingCase(timingCase, newCase, true);
            newCase.setIsTimingCaseWork(newState);

            activity.caseUpdater.updateTimingCase(newCase, holder.position);
        }
    }
}
