/*
 * A worker handler bound to the looper passed in, holding the activity weakly. Messages 4353 and
 * 4354 are only logged, every other code is logged as an error, and nothing runs once the activity
 * has been collected.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class GoodDriverWorkerHandler extends Handler {

    private WeakReference<Activity> activityRef;

    public GoodDriverWorkerHandler(Activity activity, Looper loop) {
        // The looper chosen by the caller decides which thread these messages are handled on.
        super(loop);
        activityRef = new WeakReference<Activity> (activity);
    }

    @Override
    public void handleMessage(Message msg) {

        Activity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {

                case 4353:
                    Log.v(GoodDriverActivity.TAG, "mThreadHandler handleMessage SAVE_DATA_TO_DB ");
                    break;

                case 4354:
                    Log.v(GoodDriverActivity.TAG, "mThreadHandler handleMessage LOAD_DATA_TO_UI ");
                    break;

                default:
                    Log.e(GoodDriverActivity.TAG, "Message did not handle int mWorkerHandler");
                    break;
            }
        }
    }

}
