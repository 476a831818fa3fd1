/*
 * Click handler for one scanned-device row. It reports that row's device to the adapter's listener
 * when one is set, and refreshes the adapter in either case.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.view.View;

class ItemButtonListener implements View.OnClickListener {
    final ScannedDeviceAdapter adapter;
    final ScannedDevice item;

    ItemButtonListener(ScannedDeviceAdapter adapter, ScannedDevice item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(this.item);
        }
        adapter.notifyDataSetChanged();
    }
}
