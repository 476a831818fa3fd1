/*
 * Routes result messages back to the step-counter screen on the main thread. It holds the activity
 * weakly: messages that arrive after the activity is gone are dropped, and the handler does not
 * keep the activity alive.
 */
package com.meizu.lifekit.devices.stepcount;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;

import java.lang.ref.WeakReference;

class ActivityUiHandler extends Handler {
    private WeakReference<Activity> activityRef;

    public ActivityUiHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Logging happens before the null check, so dropped messages still appear in the log.
        Log.d(StepCounterActivity.TAG, "mUiHandler handleMessage " + msg.what);
        Activity activity = this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                // The refresh flag is true only when obj is the Integer 1. Null or any other
                // Integer gives false, and a non-Integer obj would throw ClassCastException.
                case 1201:
                    ((StepCounterActivity) activity).refreshPages(msg.obj != null && ((Integer) msg.obj).intValue() == 1);
                    return;
                case 1202:
                    Toast.makeText(activity, R.string.please_login_to_download_history_data, Toast.LENGTH_SHORT).show();
                    return;
                case 1203:
                    Toast.makeText(activity, R.string.download_step_failed, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }
}
