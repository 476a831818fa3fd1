/*
 * On each toggle of the bound switch, marks the settings as changed and stores the new checked
 * state in the activity's status24.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.widget.CompoundButton;

/**
 * OnCheckedChangeListener class, notify status change when user toggles the
 * switch.
 * 
 */
class ExtraWifiSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final WifiSettingActivity activity;

	ExtraWifiSwitchListener(WifiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs on every toggle, including one back to the starting value.
		activity.enableSaveButton();
		activity.status24.setStatus(isChecked);
	}
}
