/*
 * Offers three curtain states in a list picker on the timing-case edit screen and writes the
 * chosen state into that screen's case. Each choice sets action params from CurtainCaseFactory
 * together with a matching opened percentage, then redraws the screen.
 */
package com.meizu.lifekit.devices.alink.curtain;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.curtain.control.CurtainCaseFactory;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class ActionPickerDialog extends ListPickerBase {
	final CurtainTimingCaseEditActivity activity;

	public ActionPickerDialog(CurtainTimingCaseEditActivity context) {
		super(context);
		activity = context;
	}

	@Override
	public void onSelect(String itemText) {
		if (itemText.equals(activity.getString(R.string.curtain_all_open))) {
			activity.timingCase.setActionParams(CurtainCaseFactory.getFullyOpenParams());
        	activity.timingCase.setOpenedPersentage(100);
        } else if (itemText.equals(activity.getString(R.string.curtain_all_close))) {
        	activity.timingCase.setActionParams(CurtainCaseFactory.getFullyClosedParams());
        	activity.timingCase.setOpenedPersentage(0);
        } else if (itemText.equals(activity.getString(R.string.curtain_half_open))) {
        	activity.timingCase.setActionParams(CurtainCaseFactory.getHalfOpenParams());
        	activity.timingCase.setOpenedPersentage(50);
        }
        activity.refreshView();
	}

	@Override
	public List<String> loadItems() {
		List<String> list = new ArrayList<String>();
		list.add(activity.getString(R.string.curtain_all_open));
        list.add(activity.getString(R.string.curtain_half_open));
        list.add(activity.getString(R.string.curtain_all_close));
		return list;
	}

	@Override
	public void run() {
		picker.setTitle(R.string.curtain_state);
        picker.show();
	}
}
