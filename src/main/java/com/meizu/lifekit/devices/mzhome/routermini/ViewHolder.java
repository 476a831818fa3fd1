/*
 * Holds a row's name and speed TextViews so recycled rows skip findViewById.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.widget.TextView;

class ViewHolder {
    TextView nameText, speedText;
    final ConnectedDeviceAdapter adapter;

    ViewHolder(ConnectedDeviceAdapter adapter) {
        this.adapter = adapter;
    }
}
