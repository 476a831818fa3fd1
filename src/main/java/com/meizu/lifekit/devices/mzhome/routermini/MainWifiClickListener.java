/*
 * Routes clicks for the status24 section and the function button. The name and password rows open
 * the input dialog with types 1 and 2, and the encryption row opens a two-entry picker handled by
 * MainEncryptionSelectListener. tv_function runs the activity's change check for the current band
 * count.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ListPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * OnClickListener class, handles layout view click events of 2.4GHz wifi.
 * 
 */
class MainWifiClickListener implements View.OnClickListener {
	final WifiSettingActivity activity;

	MainWifiClickListener(WifiSettingActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_function:
				// A bandCount of exactly 2 runs the dual-band check; any other count, including 0
				// or 1, runs the single-band one.
				if (activity.bandCount == 2) {
					activity.checkDualBandChanges();
				} else {
					activity.checkSingleBandChanges();
				}
				break;
			case R.id.relative_layout_wifi_name:
				// 1 matches the status24 name case among WifiFieldInputCallback's inputType codes;
				// 2 below matches the status24 password case.
				activity.showInputDialog(R.string.meizu_router_wifi_name, 1);
				break;
			case R.id.relative_layout_wifi_encrypt:
				List<String> list = new ArrayList<String>();
				list.add(activity.getString(R.string.hybrid_encrypt));
				list.add(activity.getString(R.string.no_encrypt));

				ListPickerDialog encryptionPicker = new ListPickerDialog(activity, list, new MainEncryptionSelectListener(this));
				encryptionPicker.setTitle(R.string.encrypt);

				// Only "none" preselects index 1; "psk" or any other value keeps the picker's
				// default index.
				if (activity.status24.getEncryption().equals("none")) {
					encryptionPicker.setSelectedIndex(1);
				}
				encryptionPicker.show();
				break;
			case R.id.relative_layout_wifi_password:
				activity.showInputDialog(R.string.meizu_router_pwd, 2);
				break;
			default:
				break;
		}
	}
}
