/*
 * Handles the result of the seven-day server sync. On success it reloads the week around the
 * requested date; on failure it shows a toast through the UI handler. The syncing flag is cleared
 * in both cases.
 */
package com.meizu.lifekit.devices.stepcount;

import android.util.Log;

import com.meizu.lifekit.utils.timing.SyncCallback;

class SevenDayLoadCallback implements SyncCallback {
    final StepCounterActivity activity;
    final long dateMillis;

    SevenDayLoadCallback(StepCounterActivity stepCounterActivity, long dateMillis) {
        this.activity = stepCounterActivity;
        this.dateMillis = dateMillis;
    }

    @Override
    public void onSuccess() {
        Log.d(StepCounterActivity.TAG, "loadSevenDataFromServer onDone");
        this.activity.loadWeekStepCounts(this.dateMillis);
        this.activity.syncing = false;
    }

    @Override
    public void onFailure() {
        Log.d(StepCounterActivity.TAG, "loadSevenDataFromServer onError");
        // Code 1203 makes ActivityUiHandler show the download-failed toast.
        this.activity.uiHandler.sendEmptyMessage(1203);
        this.activity.syncing = false;
    }
}
