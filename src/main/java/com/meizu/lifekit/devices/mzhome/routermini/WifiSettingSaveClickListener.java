/*
 * Starts saving the wifi settings when the save button is clicked, behind a blocking progress
 * dialog that WifiSettingResultCallback later dismisses.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Click listener to handle click event of save button.
 * 
 * 
 */
class WifiSettingSaveClickListener implements View.OnClickListener {
	final WifiSettingActivity activity;

	WifiSettingSaveClickListener(WifiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only status24 is checked. Saving is skipped silently when it uses "psk" with a password
		// shorter than 8; for example, "psk" with 7 characters does nothing, while "none" saves
		// with any password.
		if (!activity.status24.getEncryption().equals("psk") || activity.status24.getPassword().length() >= 8) {
			// The dialog is created once, cannot be cancelled, and is reused for each later save.
			if (activity.progressDialog == null) {
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setMessage("请稍后");
				activity.progressDialog.setCancelable(false);
			}
			activity.progressDialog.show();
			activity.saveSettings();
		}
	}
}
