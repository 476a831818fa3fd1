/*
 * Runs the device screen's data operations on the looper passed to the constructor, so the work
 * happens on that looper's thread rather than on the sender's. Each request code maps to one
 * Sp2Activity method. Only a weak reference is kept, so requests still queued after the activity
 * is collected are skipped.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class ThreadMessageHandler extends Handler {

    private WeakReference<Activity> activityRef;

    public ThreadMessageHandler(Activity activity, Looper looper) {
        super(looper);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        final Activity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 257:
                    // msg.obj must carry a Boolean; a null or any other type makes this cast and
                    // unboxing throw, and the request is lost.
                    boolean needUpdateDevice = (Boolean) msg.obj;
                    ((Sp2Activity) activity).fetchInfoAndPower(needUpdateDevice);
                    break;
                case 258:
                    ((Sp2Activity) activity).loadPower();
                    break;
                case 1542:
                    ((Sp2Activity) activity).loadDevice();
                    break;
                case 514:
                    ((Sp2Activity) activity).renameDevice();
                    break;
                case 1028:
                    ((Sp2Activity) activity).toggleLock();
                    break;
                case 1285:
                    ((Sp2Activity) activity).toggleSwitch();
                    break;
                case 771:
                    ((Sp2Activity) activity).removeDevice();
                    break;
                default:
                    Log.e(Sp2Activity.TAG, "UnHandle Message In mThreadHandler");
                    break;
            }
        }
    }
}
