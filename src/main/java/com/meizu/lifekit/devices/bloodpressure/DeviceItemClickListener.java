/*
 * Handles a click on one device row. It clears selection across the adapter's list, marks the
 * clicked device, notifies the adapter's listener, and refreshes the list.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.view.View;

class DeviceItemClickListener implements View.OnClickListener {
    final DeviceListAdapter owner;
    final BloodPressureDevice item;
    DeviceItemClickListener(DeviceListAdapter owner, BloodPressureDevice item){
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        for (BloodPressureDevice dev : this.owner.devices) {
            dev.setSelected(false);
        }
        // The loop has already cleared every flag, including this item's, so selected is always
        // true here.
        boolean selected = !this.item.isSelected();
        this.item.setSelected(selected);
        v.setSelected(selected);
        if (this.owner.listener != null) {
            this.owner.listener.onDeviceSelected(this.item);
        }
        this.owner.notifyDataSetChanged();
    }
}
