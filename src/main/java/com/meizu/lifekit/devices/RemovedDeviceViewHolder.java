/*
 * Caches the icon, name, MAC and checkbox views of one removed-device row so that recycled rows
 * skip the findViewById calls.
 */
package com.meizu.lifekit.devices;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class RemovedDeviceViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView macView;
	CheckBox checkBox;
}
