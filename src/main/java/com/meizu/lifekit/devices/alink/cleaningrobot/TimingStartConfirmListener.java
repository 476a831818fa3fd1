/*
 * Applies the time confirmed in the start time picker to the task being edited. The start time
 * area is enabled and the start action becomes the active mode params. Hour and minute are then
 * parsed from their strings, so "08" and "30" give 8 and 30, and the screen is redrawn. Cancelling
 * changes nothing.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.util.Log;

import com.meizu.lifekit.devices.alink.cleaningrobot.control.TimingModeParams;

/**
 * Description:获取开始时间回调监听
 */
class TimingStartConfirmListener implements HourMinuteSelectCallback {
    final CleaningRobotEditTimingTaskActivity activity;

    TimingStartConfirmListener(CleaningRobotEditTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String hour, String minute) {
        Log.e(activity.TAG,"start onConfirm "+ hour + " minute :"+minute);
        activity.timingCase.getStartTimeArea().setIsTimeWork(true);
        activity.timingCase.setStartActionParams(TimingModeParams.getActiveModeParams());
        activity.timingCase.getStartTimeArea().setHour(Integer.valueOf(hour));
        activity.timingCase.getStartTimeArea().setMinute(Integer.valueOf(minute));
        activity.refreshUi();
    }
}
