/*
 * Holds one row's three views so BluetoothDeviceAdapter finds them only once.
 */
package com.meizu.lifekit.devices.bong;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    ImageView icon;
    TextView nameView;
    TextView macView;
}
