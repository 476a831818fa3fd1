/*
 * Links the edit screen back to the list screen through the copy and the index kept on
 * TimingCaseItemClickListener.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

class TimingCaseEditCallbackImpl implements TimingCaseEditCallback {
    final TimingCaseItemClickListener clickListener;

    TimingCaseEditCallbackImpl(TimingCaseItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public String getTitle() {
        return clickListener.activity.getString(R.string.edit_timing_task);
    }

    @Override
    public TimingCase getTimingCase() {
        return clickListener.editingCase;
    }

    @Override
    public void onConfirm() {
        // Shows the progress dialog, which arms its timeout, then asks TimingCaseUpdater to apply
        // the edited copy at editingIndex.
        clickListener.activity.showProgress();
        clickListener.activity.timingCaseUpdater.updateTimingCase(clickListener.editingCase, clickListener.editingIndex);
    }

    /**
     * Nothing to undo: the edits were made on a copy, so the listed case is untouched.
     */
    @Override
    public void onCancel() {
    }
}
