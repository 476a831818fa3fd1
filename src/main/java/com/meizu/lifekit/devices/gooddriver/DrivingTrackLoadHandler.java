/*
 * Runs database loads for the driving-track screen on the looper passed in, so the reads happen on
 * that looper's thread. Message 2101 loads month data, and 2102 loads the day data for the month
 * currently selected on the activity. The activity is held weakly, and every other message code is
 * only logged as an error.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class DrivingTrackLoadHandler extends Handler {

    private WeakReference<Activity> activityRef;

    public DrivingTrackLoadHandler(Activity activity, Looper loop) {
        // The looper given here decides which thread handleMessage runs on; giving it a background
        // HandlerThread's looper keeps the loads off the main thread.
        super(loop);
        activityRef = new WeakReference<Activity> (activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity != null) {

        switch (msg.what) {
            case 2101:
                ((DrivingTrackActivity)activity).loadMonthDataFromDb();
                Log.v(DrivingTrackActivity.TAG, "mThreadHandler LOAD_MONTH_DATA_TO_UI ");
                break;

            case 2102:
                ((DrivingTrackActivity)activity).loadDayDataFromDb();
                Log.v(DrivingTrackActivity.TAG, "mThreadHandler LOAD_DAY_DATA_TO_UI ");
                break;

            default:
                Log.e(DrivingTrackActivity.TAG, "Message did not handle int mWorkerHandler");
                break;
        }
        }
    }

}
