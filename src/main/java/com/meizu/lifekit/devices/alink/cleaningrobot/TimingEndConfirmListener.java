/*
 * Applies the time confirmed in the end time picker to the task being edited. The end time area is
 * enabled and the end action becomes the inactive mode params. The padded strings are then parsed,
 * so "07" and "05" give hour 7 and minute 5, and the screen is redrawn. Cancelling leaves the task
 * unchanged.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.util.Log;

import com.meizu.lifekit.devices.alink.cleaningrobot.control.TimingModeParams;

/**
 * Description:获取结束时间回调监听
 */
class TimingEndConfirmListener implements HourMinuteSelectCallback {
    final CleaningRobotEditTimingTaskActivity activity;

    TimingEndConfirmListener(CleaningRobotEditTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String hour, String minute) {
        Log.e(activity.TAG, "end onConfirm  hour : " + hour + " minute : " + minute);
        activity.timingCase.getEndTimeArea().setIsTimeWork(true);
        activity.timingCase.setEndActionParams(TimingModeParams.getInactiveModeParams());
        activity.timingCase.getEndTimeArea().setHour(Integer.valueOf(hour));
        activity.timingCase.getEndTimeArea().setMinute(Integer.valueOf(minute));
        activity.refreshUi();
    }
}
