/*
 * Caches the name, icon and expand-arrow views of one group header row.
 */
package com.meizu.lifekit.devices;

import android.widget.ImageView;
import android.widget.TextView;

class GroupItemViewHolder {
	public TextView nameView;
	public ImageView iconView;
	public ImageView arrowView;
}
