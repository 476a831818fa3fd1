/*
 * Manages the timing list screen's title bar and multi-select delete mode, and prepares new cases
 * for the add flow. The add icon's listener fills newCase and calendar here, and AddTimingCallback
 * later saves newCase. In choose mode, text buttons replace the icons and this object handles
 * their cancel, select-all and delete clicks. The delete button is refreshed after each click.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.SingleTimingCase;
import com.meizu.lifekit.entity.alink.curtain.CurtainSingleTimingCase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class TimingSettingHelper implements View.OnClickListener {
	private boolean chooseMode;
	public final ColorStateList buttonColor;
	
	private List<SingleTimingCase> selectedCases;
	private List<SingleTimingCase> allCases;
	Calendar calendar;
	TimingCaseCallback callback;
	CurtainSingleTimingCase newCase;
	
	final CurtainTimingSettingActivity activity;

	public TimingSettingHelper(CurtainTimingSettingActivity activity) {
		this.activity = activity;
		selectedCases = new ArrayList<>();
		allCases = new ArrayList<>();
		// One AddTimingCallback is created here, and the add listener reuses it through the
		// callback field.
		callback = new AddTimingCallback(this);
		activity.setTitleText(R.string.timer_setting);
		activity.setFunctionIcon(R.drawable.timing_case_add, new AddTimingClickListener(this, activity));
		buttonColor = activity.getResources().getColorStateList(R.color.button_light);
	}

	final String generateName() {
		String name;
		
		// Returns the first of the timer name plus 1 to 8 that no existing case uses. With cases
		// ending in 1 and 2, the result ends in 3. If all eight are taken, the bare timer name is
		// returned.
		for (int i = 1; i <= 8; ++i) {
			name = activity.getString(R.string.curtain_timer_mode) + i;
			boolean duplicate = false;
			for (SingleTimingCase stc : activity.cases) {
				if (stc.getName().equals(name)) duplicate = true;
			}
			if (!duplicate) return name;
		}
		return activity.getString(R.string.curtain_timer_mode);
	}
	
	public List<SingleTimingCase> getSelectedCases() { return selectedCases;}
	
	public void setChooseMode(boolean chooseMode) {
		this.chooseMode = chooseMode;
		Log.e(activity.TAG, "choose model " + chooseMode);
		if (chooseMode) {
			activity.getIvBack().setVisibility(View.INVISIBLE);
			activity.getIvFunction().setVisibility(View.INVISIBLE);
			activity.getTvBack().setText(R.string.cancel);
			activity.getTvBack().setVisibility(View.VISIBLE);
			activity.getTvBack().setOnClickListener(this);
			activity.getTvBack().setTextColor(buttonColor);
			
			activity.getTvFunction().setVisibility(View.VISIBLE);
			activity.getTvFunction().setOnClickListener(this);
			activity.getTvFunction().setTextColor(buttonColor);
			activity.getTvFunction().setText(R.string.choose_all);
			activity.deleteLayout.setVisibility(View.VISIBLE);
		} else {
			activity.getTvBack().setVisibility(View.INVISIBLE);
			activity.getTvFunction().setVisibility(View.INVISIBLE);
			activity.deleteLayout.setVisibility(View.GONE);
			activity.getIvBack().setVisibility(View.VISIBLE);
			activity.getIvFunction().setVisibility(View.VISIBLE);
		}
	}
	
	public boolean isSelected(SingleTimingCase stc) {
		boolean selected = false;
		
		for (SingleTimingCase selectedCase : selectedCases) {
			// Selection is matched by id, not by object identity.
			if(selectedCase.getId().equals(stc.getId())) {
				selected = true;
				break;
			}
		}
		
		return selected;
	}
	
	public List<SingleTimingCase> getAllCases() { return allCases; }
	
	public boolean isChooseMode() { return chooseMode; }

	@Override
	public void onClick(View v) {
		Log.e(activity.TAG,"title onclick");
		switch (v.getId()) {
		case R.id.tv_back:
			setChooseMode(false);
			break;
		case R.id.tv_function:
			// Works as a toggle: if not every case is selected, the missing ones are added; if all
			// are selected, the selection is cleared.
			if (getSelectedCases().size() != activity.cases.size()) {
				for (SingleTimingCase stc : activity.cases) {
					if (!isSelected(stc)) getSelectedCases().add(stc);
				}
			} else {
				getSelectedCases().clear();
			}
			break;
		case R.id.ll_delete:
			activity.showProgress();
			setChooseMode(false);
			// The selection is copied into allCases before the remove request, and the selection
			// list itself is not cleared here.
			allCases.clear();
			allCases.addAll(getSelectedCases());
			activity.timingManager.removeSingleTimingCases(allCases);
			break;
		default:
			break;
		}
		activity.refreshDeleteButton();
	}
}
