/*
 * Routes clicks on the name, encryption and password rows of the status5 section. Name and
 * password open the activity's input dialog with types 3 and 4. Encryption opens a two-entry
 * ListPickerDialog whose choice goes to ExtraEncryptionSelectListener.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ListPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * OnClickListener class, handles layout view click events of 5GHz wifi.
 * 
 */
class ExtraWifiClickListener implements View.OnClickListener {
	final WifiSettingActivity activity;

	ExtraWifiClickListener(WifiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.relative_layout_wifi_name:
				// 3 matches the status5 name case among WifiFieldInputCallback's inputType codes;
				// 4 below matches the status5 password case.
				activity.showInputDialog(R.string.meizu_router_wifi_name, 3);
				break;
			case R.id.relative_layout_wifi_encrypt:
				List<String> list = new ArrayList<String>();
				list.add(activity.getString(R.string.hybrid_encrypt));
				list.add(activity.getString(R.string.no_encrypt));

				ListPickerDialog encryptionPicker = new ListPickerDialog(activity, list, new ExtraEncryptionSelectListener(this));
				encryptionPicker.setTitle(R.string.encrypt);

				// The preselection is set only for "none" (index 1); any other value leaves the
				// index at ListPickerDialog's own default.
				if (activity.status5.getEncryption().equals("none")) {
					encryptionPicker.setSelectedIndex(1);
				}
				encryptionPicker.show();
				break;
			case R.id.relative_layout_wifi_password:
				activity.showInputDialog(R.string.meizu_router_pwd, 4);
				break;
			default:
				break;
		}
	}
}
