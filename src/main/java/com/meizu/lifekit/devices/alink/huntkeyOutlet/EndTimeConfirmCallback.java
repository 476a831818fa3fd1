/*
 * Applies the end time picked in TimePickerPopup to the edited timing case. It marks the end area
 * as working, sets the power-off action and the hour and minute, then redraws the activity.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.util.Log;

class EndTimeConfirmCallback implements OutletActionCallback {
    final OutletTimingCaseEditActivity activity;

    EndTimeConfirmCallback(OutletTimingCaseEditActivity outletTimingCaseEditActivity) {
        this.activity = outletTimingCaseEditActivity;
    }

    @Override
    public void onResult(String hours, String minutes) {
        Log.e(this.activity.logTag, "end onConfirm  hour : " + hours + " minute : " + minutes);
        this.activity.timingCase.getEndTimeArea().setIsTimeWork(true);
        this.activity.timingCase.setEndActionParams(HuntKeyOutletManager.getPowerOffParams());
        // The picker delivers zero-padded strings such as "07" and "05", which Integer.valueOf
        // parses to 7 and 5; a non-numeric string would throw NumberFormatException.
        this.activity.timingCase.getEndTimeArea().setHour(Integer.valueOf(Integer.valueOf(hours).intValue()));
        this.activity.timingCase.getEndTimeArea().setMinute(Integer.valueOf(Integer.valueOf(minutes).intValue()));
        this.activity.refreshUI();
    }

    /**
     * Cancelling leaves the timing case as it was.
     */
    @Override
    public void onCancelled() {
    }
}
