/*
 * Handles the response to removing the selected timing cases. On success it hides progress, drops
 * the cases from the displayed list, clears the selection and leaves selection mode.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.timing.ResponseCallback2;

import java.util.List;

class DeleteTimingCasesCallback implements ResponseCallback2 {

    final TimingTaskController controller;

    DeleteTimingCasesCallback(TimingTaskController taskController){
        this.controller = taskController;
    }

    @Override
    public void onResponse(boolean success) {
        if (success) {
            controller.activity.hideProgress();
            controller.activity.timingCases.removeAll(controller.getSelectedCases());
            controller.getSelectedCases().clear();
            controller.activity.selectionMode.setSelectionMode(false);
        } else {
            // getSelectedCases returns the controller's own list, so this loop removes the sent
            // cases from the selection itself. Only cases that were selected but not sent are then
            // removed from timingCases.
            List<TimingCase> copy = controller.getSelectedCases();
            for (TimingCase timingCase : controller.casesToDelete) {
                copy.remove(timingCase);
            }
            controller.activity.timingCases.removeAll(copy);
        }
    }
}
