/*
 * Closes the timing edit screen after telling the static case provider that editing was cancelled.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.view.View;

class TimingEditCloseListener implements View.OnClickListener {
	
	final CurtainTimingCaseEditActivity activity;
	
	TimingEditCloseListener(CurtainTimingCaseEditActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    CurtainTimingCaseEditActivity.caseProvider.onCancel();
	    activity.finish();
	}

}
