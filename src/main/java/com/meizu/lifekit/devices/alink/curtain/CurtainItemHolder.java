/*
 * View holder for one row of TimingCaseAdapter; it caches the row's views and list position
 * alongside the owning adapter.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

class CurtainItemHolder {
	ImageView iconView;
	TextView nameView;
	TextView timeView;
	TextView percentView;
	Switch switchView;
	int position;
	View itemView;
	
	final TimingCaseAdapter adapter;
	
	CurtainItemHolder(TimingCaseAdapter adapter) { this.adapter = adapter;}
	
}
