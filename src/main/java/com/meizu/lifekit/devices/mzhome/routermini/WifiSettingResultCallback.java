/*
 * Handles the reply to a save request. Both outcomes dismiss the activity's progress dialog if it
 * is showing. Success then disables the save button and shows a success toast; failure shows an
 * error toast and leaves the button as it is.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.timing.ResponseCallback;

/**
 * ResultCallback class of wifi settings result class, check if the result is
 * success, and disables save button.
 * 
 */
class WifiSettingResultCallback implements ResponseCallback {
	final WifiSettingActivity activity;

	WifiSettingResultCallback(WifiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		// Disabling save here means the same changes are not sent twice; after a failure the
		// button stays enabled, so the user can send them again.
		activity.disableSaveButton();
		Toast.makeText(activity, activity.getString(R.string.wifi_setting_success), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(String error) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		Toast.makeText(activity, activity.getString(R.string.wifi_setting_error), Toast.LENGTH_SHORT).show();
	}
}
