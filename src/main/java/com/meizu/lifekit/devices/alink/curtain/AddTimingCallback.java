/*
 * Edit-screen callback for creating a timing case: it hands out the helper's newCase, does not
 * allow delete, and on save adds the case through the timing manager.
 */
package com.meizu.lifekit.devices.alink.curtain;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.curtain.CurtainSingleTimingCase;

class AddTimingCallback implements TimingCaseCallback {

	final TimingSettingHelper owner;
	
	AddTimingCallback(TimingSettingHelper owner) {
		this.owner = owner; 
	}
	
	@Override
	public String getTitle() {
		return owner.activity.getString(R.string.add_timing_task);
	}

	@Override
	public CurtainSingleTimingCase getTimingCase() {
		return owner.newCase;
	}

	@Override
	public boolean canDelete() {
		return false;
	}

	@Override
	public void onSave() {
		CurtainTimingCaseEditActivity.setCaseProvider(null);
	    owner.activity.timingManager.addSingleTimingCase(owner.newCase);
	}

	@Override
	public void onCancel() {
		CurtainTimingCaseEditActivity.setCaseProvider(null);
	}
}
