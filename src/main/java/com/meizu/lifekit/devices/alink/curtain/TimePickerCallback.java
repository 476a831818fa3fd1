/*
 * Receives the picked hour and minute strings, or a cancel.
 */
package com.meizu.lifekit.devices.alink.curtain;

interface TimePickerCallback {
	void onTimeSelected(String hour, String minute);
	void onCancel();
}
