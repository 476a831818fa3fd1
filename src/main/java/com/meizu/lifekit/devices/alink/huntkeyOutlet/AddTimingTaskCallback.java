/*
 * Supplies the edit screen with a title and the draft case that the controller prepared, and
 * handles the editor's confirm and cancel. Confirm shows progress and passes the draft to
 * timingCaseManager to be added. Both confirm and cancel unregister the static edit callback.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

class AddTimingTaskCallback implements TimingCaseEditCallback {
    final TimingTaskController controller;

    AddTimingTaskCallback(final TimingTaskController controller) {
        this.controller = controller;
    }

    @Override
    public String getTitle() {
        return controller.activity.getString(R.string.add_timing_task);
    }

    @Override
    public TimingCase getTimingCase() {
        return controller.newTimingCase;
    }

    @Override
    public void onConfirm() {
        controller.activity.showProgress();
        OutletTimingCaseEditActivity.setCallback((TimingCaseEditCallback) null);
        // No response callback is passed, so nothing in this class hides the progress shown above.
        controller.activity.timingCaseManager.addTimingCase(controller.newTimingCase,
                null);
    }

    @Override
    public void onCancel() {
        OutletTimingCaseEditActivity.setCallback((TimingCaseEditCallback) null);
    }
}
