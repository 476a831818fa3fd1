/*
 * Writes a time picked in the popup into the edited timing case and redraws; cancelling changes
 * nothing.
 */
package com.meizu.lifekit.devices.alink.curtain;

class TimingPickerCallback implements TimePickerCallback {
	
	final CurtainTimingCaseEditActivity activity;
	
	TimingPickerCallback(CurtainTimingCaseEditActivity activity) { this.activity = activity; }

	@Override
	public void onCancel() {
	}

	@Override
	public void onTimeSelected(String hour, String minute) {
		// Integer.valueOf turns padded picker text such as "07" into 7.
		activity.timingCase.setHour(Integer.valueOf(hour));
        activity.timingCase.setMinute(Integer.valueOf(minute));
        activity.refreshView();
	}

}
