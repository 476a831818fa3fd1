/*
 * Handles the result of removing the selected timing cases. On success it hides loading, drops the
 * selected cases from the activity's list, clears the selection and leaves choose mode. On failure
 * it filters the selection against deleteCases, the snapshot taken when the deletion started, and
 * removes whatever remains from the list.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.timing.ResponseCallback2;

import java.util.List;

class DeleteTimingTasksCallback implements ResponseCallback2 {
    final TimingTaskSelectionController controller;

    DeleteTimingTasksCallback(TimingTaskSelectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(boolean success) {
        if (success) {
            controller.activity.hideLoading();
            // The selection is removed from the list before it is cleared, because removeAll reads
            // that same selection.
            controller.activity.timingCases.removeAll(controller.getSelectedCases());
            controller.getSelectedCases().clear();
            controller.activity.selectionManager.setChooseMode(false);
        } else {
            // failedCases is the controller's own selection list, not a copy, so the removals
            // below also change the selection.
            List<TimingCase> failedCases = controller.getSelectedCases();
            for (TimingCase item : controller.deleteCases) {
                failedCases.remove(item);
            }
            controller.activity.timingCases.removeAll(failedCases);
        }
    }
}
