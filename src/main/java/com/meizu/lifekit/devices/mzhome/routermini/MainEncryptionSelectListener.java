/*
 * Handles a choice from the encryption list that MainWifiClickListener builds. It writes the
 * chosen mode into the activity's status24 and updates encrypt24Text and password24Layout to
 * match.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ItemSelectListener;

/**
 * ItemSelectListener class for main interface encryption selection dialog,
 * handles user's selection.
 * 
 */
class MainEncryptionSelectListener implements ItemSelectListener {
	final MainWifiClickListener parent;

	MainEncryptionSelectListener(MainWifiClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemSelected(int position) {
		// Positions follow that list's order: 0 stores "psk" and makes the password row fully
		// visible and clickable, 1 stores "none" and dims it to 0.5 alpha and unclickable. Other
		// positions only enable save.
		switch (position) {
			case 0:
				parent.activity.status24.setEncryption("psk");
				parent.activity.encrypt24Text.setText(R.string.hybrid_encrypt);
				parent.activity.password24Layout.setAlpha(1.0f);
				parent.activity.password24Layout.setClickable(true);
				break;
			case 1:
				parent.activity.status24.setEncryption("none");
				parent.activity.encrypt24Text.setText(R.string.no_encrypt);
				parent.activity.password24Layout.setAlpha(0.5f);
				parent.activity.password24Layout.setClickable(false);
				break;
			default:
				break;
		}
		parent.activity.enableSaveButton();
	}
}
