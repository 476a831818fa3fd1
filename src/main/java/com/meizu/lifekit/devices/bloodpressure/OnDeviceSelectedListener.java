/*
 * Callback that DeviceListAdapter uses to report the device row the user tapped.
 */
package com.meizu.lifekit.devices.bloodpressure;

interface OnDeviceSelectedListener {
	void onDeviceSelected(BloodPressureDevice device);
}
