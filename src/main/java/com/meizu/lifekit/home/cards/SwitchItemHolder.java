/*
 * Holds the icon, name and switch views of one switch item, tied to the HuntKeyOutletCard passed
 * to its constructor.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

public class SwitchItemHolder {
	ImageView icon;
	TextView name;
	final HuntKeyOutletCard owner;
	Switch switchView;
	
	public SwitchItemHolder(HuntKeyOutletCard owner) {
		this.owner = owner;
	}
}
