/*
 * Receives callbacks from the bong SDK data sync and shows them on BongActivity. A state change
 * shows its message as progress text, and an error dismisses the progress and toasts the SDK
 * message. Success records the sync time, moves the activity to today's date and requests that
 * day's blocks and daily sum.
 */
package com.meizu.lifekit.devices.bong;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncState;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;

import com.meizu.lifekit.utils.bong.BongDataType;
import com.meizu.lifekit.utils.device2.TimeTextFormatter;

import java.util.Calendar;

class SyncUiListener implements DataSyncUiListener {
    final BongActivity activity;
    final SharedPreferences preferences;

    SyncUiListener(BongActivity bongActivity, SharedPreferences preferences) {
        activity = bongActivity;
        this.preferences = preferences;
    }

    @Override
    public void onError(DataSyncError dataSyncError) {
        activity.dismissProgress();
        Log.e(BongActivity.TAG, "Bong Sync Error:" + dataSyncError.getMessage());

        Toast.makeText(activity, dataSyncError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStateChanged(DataSyncState dataSyncState) {
        activity.showProgress(dataSyncState.getMessage());
    }

    @Override
    public void onSucess() {
        SharedPreferences.Editor editor = preferences.edit();
        // last_sync_time holds the wall-clock milliseconds of the last successful sync.
        editor.putLong("last_sync_time", System.currentTimeMillis());
        editor.apply();
        activity.dismissProgress();
        Calendar endTime = Calendar.getInstance();
        activity.year = endTime.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added: January gives 0 and is stored as month
        // 1.
        activity.month = endTime.get(Calendar.MONTH) + 1;
        activity.day = endTime.get(Calendar.DATE);
        activity.dateMillis = endTime.getTimeInMillis();

        String dateString = TimeTextFormatter.formatBongDate(activity,
                activity.year, activity.month, activity.day);
        activity.mPickDateTextView.setText(dateString);
        // Both requests use the same date and pass the activity to receive the results.
        activity.dataRequester.requestData(BongDataType.REQUEST_DATA_BLOCKS,
                activity.year, activity.month, activity.day, activity);
        activity.dataRequester.requestData(BongDataType.REQUEST_DATA_DAILY_SUM,
                activity.year, activity.month, activity.day, activity);
    }
}
