/*
 * Validates text typed into a wifi field dialog and, if it passes, stores it in status24 or
 * status5. Names also update the visible label. inputType picks the field and is fixed per
 * instance.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

/**
 * InputDialogListener class, handles field passing when user modifies wifi
 * settings.
 * 
 */
class WifiFieldInputCallback implements InputDialogListener {
	final WifiSettingActivity activity;
	// 1: 2.4GHz name, 2: 2.4GHz password, 3: 5GHz name, 4: 5GHz password
	final int inputType;

	WifiFieldInputCallback(WifiSettingActivity activity, int inputType) {
		this.activity = activity;
		this.inputType = inputType;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm(String input) {
		// The text is trimmed first and then has any inner newlines removed; for example, " ab\ncd
		// " becomes "ab\ncd", then "abcd".
		String text = input.trim().replace("\n", "");
		int wifiNameLength = StringByteUtils.getLength(text);
		// Empty text is refused with a toast and nothing is stored: types 1 and 3 get the
		// empty-name message, types 2 and 4 the too-short password message.
		if (TextUtils.isEmpty(text)) {
			switch (inputType) {
				case 1:
				case 3:
					ToastUtil.showToast(activity, R.string.wifi_name_null);
					break;
				case 2:
				case 4:
					Toast.makeText(activity, R.string.password_too_short, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		} else if (wifiNameLength > 20 && (inputType == 1 || inputType == 3)) {
			ToastUtil.showToast(activity, R.string.wifi_name_too_long);
		} else {
			// Save is enabled for every accepted input, even an unknown inputType that stores
			// nothing.
			activity.enableSaveButton();
			switch (inputType) {
				case 1:
					activity.status24.setSsid(text);
					activity.name24Text.setText(text);
					break;
				case 2:
					activity.status24.setPassword(text);
					break;
				case 3:
					activity.status5.setSsid(text);
					activity.name5Text.setText(text);
					break;
				case 4:
					activity.status5.setPassword(text);
					break;
				default:
					break;
			}
		}
	}
}
