/*
 * Applies the start time picked in TimePickerPopup to the edited timing case. It marks the start
 * area as working, sets the power-on action and the hour and minute, then redraws the activity.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.util.Log;

class StartTimeConfirmCallback implements OutletActionCallback {
    final OutletTimingCaseEditActivity activity;

    StartTimeConfirmCallback(OutletTimingCaseEditActivity outletTimingCaseEditActivity) {
        this.activity = outletTimingCaseEditActivity;
    }

    @Override
    public void onResult(String hours, String minutes) {
        Log.e(this.activity.logTag, "start onConfirm " + hours + " minute :" + minutes);
        this.activity.timingCase.getStartTimeArea().setIsTimeWork(true);
        this.activity.timingCase.setStartActionParams(HuntKeyOutletManager.getPowerOnParams());
        // For example, "09" parses to 9; a non-numeric string throws NumberFormatException.
        this.activity.timingCase.getStartTimeArea().setHour(Integer.valueOf(Integer.valueOf(hours).intValue()));
        this.activity.timingCase.getStartTimeArea().setMinute(Integer.valueOf(Integer.valueOf(minutes).intValue()));
        this.activity.refreshUI();
    }

    /**
     * Cancelling leaves the timing case unchanged.
     */
    @Override
    public void onCancelled() {
    }
}
