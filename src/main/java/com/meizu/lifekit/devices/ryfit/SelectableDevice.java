/*
 * Holds a scanned Bluetooth device, its display name and a selection flag that ItemClickListener
 * sets and DeviceListAdapter shows by name.
 */
package com.meizu.lifekit.devices.ryfit;

import android.bluetooth.BluetoothDevice;

public final class SelectableDevice {
	private boolean selected = false;
	private BluetoothDevice device;
	private String name;

	public void setDevice(BluetoothDevice device) {
		this.device = device;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public String getName() {
		return name;
	}



}
