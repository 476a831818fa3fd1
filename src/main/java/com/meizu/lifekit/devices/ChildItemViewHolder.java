/*
 * Caches the name and icon views of one device entry row in PickDeviceListAdapter; only the name
 * is bound there.
 */
package com.meizu.lifekit.devices;

import android.widget.ImageView;
import android.widget.TextView;

class ChildItemViewHolder {
	public TextView nameView;
	public ImageView iconView;
}
