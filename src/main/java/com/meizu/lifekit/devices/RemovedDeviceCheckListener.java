/*
 * Copies a row checkbox's new state into the RemovedDeviceItem it was bound to, so the selection
 * is held in the data and not in recycled views.
 */
package com.meizu.lifekit.devices;

import android.widget.CompoundButton;

class RemovedDeviceCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RemovedDevicesAdapter adapter;
	final RemovedDeviceItem item;

	RemovedDeviceCheckListener(RemovedDevicesAdapter adapter, RemovedDeviceItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.checked = isChecked;
	}
}
