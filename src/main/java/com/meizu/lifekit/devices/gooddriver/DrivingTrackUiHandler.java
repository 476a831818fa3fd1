/*
 * Handles messages on the looper of the thread that creates it, because the constructor passes
 * none. Message 1211 (months loaded) calls updateMonthPager on the driving-track activity and 1210
 * (days loaded) calls updateDayList. The activity is held only weakly, so queued messages do not keep a finished
 * activity alive.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class DrivingTrackUiHandler extends Handler {

    private WeakReference<Activity> activityRef;

    public DrivingTrackUiHandler(Activity activity) {
        activityRef = new WeakReference<Activity> (activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(DrivingTrackActivity.TAG, "mUiHandler handleMessage " + msg.what);

        Activity activity = activityRef.get();

        // Messages that arrive after the activity has been collected are dropped without any log
        // beyond the one above.
        if (activity != null) {

        switch (msg.what) {

            case 1211:
                ((DrivingTrackActivity)activity).updateMonthPager();
                break;

            case 1210:
                ((DrivingTrackActivity)activity).updateDayList();
                break;
        }
        }
    }
}
