/*
 * Runs Air1Activity's slow work on whatever Looper the constructor is given, with each message
 * code calling one activity method: 257 fetch, 514 rename, 771 remove and 1028 load from the
 * database. The activity is held weakly, so messages that arrive after it has been collected are
 * dropped silently.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class Air1ThreadHandler extends Handler {
    private WeakReference<Activity> activityRef;

    public Air1ThreadHandler(Activity activity, Looper looper) {
        super(looper);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        boolean isRefreshing;
        super.handleMessage(msg);
        Activity activity = this.activityRef.get();
        if (activity != null) {
            // Every case casts the referenced activity to Air1Activity, so it must be one.
            switch (msg.what) {
                case 257:
                    // Message 257 must carry a non-null Boolean in obj, or the cast or the
                    // unboxing throws.
                    isRefreshing = ((Boolean) msg.obj).booleanValue();
                    ((Air1Activity) activity).fetchAirInfo(isRefreshing);
                    return;
                case 514:
                    ((Air1Activity) activity).renameDevice();
                    return;
                case 771:
                    ((Air1Activity) activity).removeDevice();
                    return;
                case 1028:
                    ((Air1Activity) activity).loadDeviceFromDatabase();
                    return;
                default:
                    Log.e(Air1Activity.TAG, "UnHandle Message In mThreadHandler");
                    return;
            }
        }
    }
}
