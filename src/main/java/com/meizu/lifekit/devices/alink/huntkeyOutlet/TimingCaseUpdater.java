/*
 * Sends an edited timing case to the manager and keeps the case and its list index so
 * TimingCaseUpdateCallback can apply the result.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.meizu.lifekit.entity.alink.TimingCase;

class TimingCaseUpdater{

    final OutletTimingTaskActivity activity;

    int index;
    TimingCase timingCase;

    TimingCaseUpdater(OutletTimingTaskActivity taskActivity){
        this.activity = taskActivity;
    }

    final void updateTimingCase(TimingCase result, int index) {
        // The callback reads these fields when the response arrives, so they hold whatever the
        // most recent call stored.
        this.index = index;
        this.timingCase = result;
        activity.showProgress();
        activity.timingCaseManager.updateTimingCase(this.timingCase,
                new TimingCaseUpdateCallback(this));
    }
}
