/*
 * Receives the device the user just tapped in DeviceListAdapter's list.
 */
package com.meizu.lifekit.devices.ryfit;

interface OnItemSelectedListener {
	void onItemSelected(SelectableDevice device);
}
