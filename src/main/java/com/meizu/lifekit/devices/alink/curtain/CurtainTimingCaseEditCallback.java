/*
 * Gives the edit screen its title and the case to edit, and handles its buttons, through the
 * owning click listener's curtainCase and activity. Saving sends that case to the timing manager
 * as an update; cancelling goes through saveCase, which removes it.
 */
package com.meizu.lifekit.devices.alink.curtain;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.curtain.CurtainSingleTimingCase;

class CurtainTimingCaseEditCallback implements TimingCaseCallback {
    /**
     * Replaces the activity's selection with just this case, so the batch removal acts on it
     * alone; whatever rows were selected are dropped.
     */
    private void saveCase() {
        owner.activity.selectionState.getSelectedCases().clear();
        owner.activity.selectionState.getSelectedCases().add(owner.curtainCase);
        //noinspection unchecked
        owner.activity.timingManager.removeSingleTimingCases(owner.activity.selectionState.getSelectedCases());
    }

    final CurtainTimingItemClickListener owner;

    CurtainTimingCaseEditCallback(CurtainTimingItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public String getTitle() {
        return owner.activity.getString(R.string.edit_timing_task);
    }

    @Override
    public CurtainSingleTimingCase getTimingCase ( ) {
        return owner.curtainCase;
    }

    @Override
    public boolean canDelete() {
        return true;
    }

    @Override
    public void onSave() {
        owner.activity.timingManager.updateSingleTimingCase(owner.curtainCase);
    }

    @Override
    public void onCancel() {
        saveCase();
    }
}
