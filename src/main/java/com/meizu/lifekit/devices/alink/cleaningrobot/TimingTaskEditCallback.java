/*
 * Task provider handed to the edit screen when adding a timing case. It supplies the add-task
 * title and the controller's draft editingCase. refreshView shows loading, unregisters itself as
 * the static provider, and asks the timing manager to add the draft with a null callback.
 * saveTiming only unregisters it.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

class TimingTaskEditCallback implements TimingTaskSource {
    final TimingTaskSelectionController controller;

    TimingTaskEditCallback(TimingTaskSelectionController controller) {
        this.controller = controller;
    }

    @Override
    public String getName() {
        return controller.activity.getString(R.string.add_timing_task);
    }

    @Override
    public TimingCase getTimingCase() {
        // Returns the controller's own draft object, so edits made through it change
        // controller.editingCase directly.
        return controller.editingCase;
    }

    @Override
    public void refreshView() {
        controller.activity.showLoading();
        CleaningRobotEditTimingTaskActivity.setTaskProvider((TimingTaskSource) null);
        controller.activity.timingManager.addTimingCase(controller.editingCase, null);
    }

    @Override
    public void saveTiming() {
        CleaningRobotEditTimingTaskActivity.setTaskProvider((TimingTaskSource) null);
    }
}
