/*
 * Caches one device row's icon, name, MAC and checkbox views, stored as the row view's tag.
 */
package com.meizu.lifekit.home.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    ImageView icon;
    TextView name;
    TextView mac;
    CheckBox checkBox;
}
