/*
 * Starts creating a timing case from the add icon. It builds a default case in the helper,
 * registers the helper's callback as the edit screen's static provider, then opens that screen.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.content.Intent;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.curtain.control.CurtainCaseFactory;
import com.meizu.lifekit.entity.alink.curtain.CurtainSingleTimingCase;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.util.Calendar;

class AddTimingClickListener implements View.OnClickListener {
	
	final TimingSettingHelper owner;
	final CurtainTimingSettingActivity activity;
	
	AddTimingClickListener(TimingSettingHelper owner, CurtainTimingSettingActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// At most 8 cases are allowed; at 8 or more only a toast is shown.
		if (owner.activity.cases.size() >= 8) {
		    ToastUtil.showToast(owner.activity, R.string.max_task_support);
		    return;
		}
	    owner.calendar = Calendar.getInstance();
	    owner.newCase = new CurtainSingleTimingCase();
	    owner.newCase.setUuid(owner.activity.uuid);
	    owner.newCase.setName(owner.generateName());
	    // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the new case defaults to the
	    // current time, fully open.
	    owner.newCase.setHour(owner.calendar.get(11));
	    owner.newCase.setMinute(owner.calendar.get(12));
	    owner.newCase.setOpenedPersentage(100);
	    owner.newCase.setActionParams(CurtainCaseFactory.getFullyOpenParams());
	    // The provider must be set before startActivity, because the edit screen reads it
	    // statically.
	    CurtainTimingCaseEditActivity.setCaseProvider(owner.callback);
	    Intent intent = new Intent(owner.activity, CurtainTimingCaseEditActivity.class);
	    owner.activity.startActivity(intent);
	}
}
