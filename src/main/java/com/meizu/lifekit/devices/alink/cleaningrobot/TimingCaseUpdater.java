/*
 * Sends an edited timing case to the timing manager and remembers its list position.
 * UpdateTimingCaseCallback reads index and timingCase back from here to copy the result into
 * activity.timingCases on success.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.entity.alink.TimingCase;

class TimingCaseUpdater {
    final CleaningRobotTimingTaskActivity activity;
    int index;
    TimingCase timingCase;

    TimingCaseUpdater(CleaningRobotTimingTaskActivity activity) {
        this.activity = activity;
    }

    /**
     * index and timingCase are overwritten on each call and read by the callback when the response
     * arrives.
     */
    final void updateTimingCase(TimingCase newTimeCase, int position) {
        index = position;
        timingCase = newTimeCase;
        activity.showLoading();
        activity.timingManager.updateTimingCase(timingCase, new UpdateTimingCaseCallback(this));
    }
}
