/*
 * Handles a choice from the encryption list that ExtraWifiClickListener builds. It writes the
 * chosen mode into the activity's status5 and updates encrypt5Text and password5Layout to match.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ItemSelectListener;

/**
 * ItemSelectListener class for 5GHz encryption selection dialog, handles
 * user's selection.
 * 
 */
class ExtraEncryptionSelectListener implements ItemSelectListener {
	final ExtraWifiClickListener parent;

	ExtraEncryptionSelectListener(ExtraWifiClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemSelected(int position) {
		// Positions follow the order of that list: 0 is the hybrid entry ("psk") and 1 is the
		// no-encryption entry ("none"). With "none" the password row is dimmed to half alpha and
		// stops taking clicks. Any other position changes nothing, but save is still enabled.
		switch (position) {
			case 0:
				parent.activity.status5.setEncryption("psk");
				parent.activity.encrypt5Text.setText(R.string.hybrid_encrypt);
				parent.activity.password5Layout.setAlpha(1.0f);
				parent.activity.password5Layout.setClickable(true);
				break;
			case 1:
				parent.activity.status5.setEncryption("none");
				parent.activity.encrypt5Text.setText(R.string.no_encrypt);
				parent.activity.password5Layout.setAlpha(0.5f);
				parent.activity.password5Layout.setClickable(false);
				break;
			default:
				break;
		}
		parent.activity.enableSaveButton();
	}
}
