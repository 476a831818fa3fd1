/*
 * Runs device work for SpMiniActivity on the Looper passed in, mapping each message code to one
 * activity method, such as 771 to removeDevice and 514 to saveRename. The activity is held weakly,
 * so messages arriving after it is collected are dropped, and unknown codes are logged.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class SpMiniWorkerHandler extends Handler {
    private WeakReference<Activity> activityRef;

    public SpMiniWorkerHandler(Activity activity, Looper looper) {
        super(looper);
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = activityRef.get();
        if (null != activity) {
            switch (msg.what) {
                case 257:
                    // obj must be a non-null Boolean, as the menu refresh sends false; anything
                    // else fails at the cast or the unboxing.
                    boolean state = (Boolean) (msg.obj);
                    ((SpMiniActivity) activity).fetchSpInfo(state);
                    break;
                case 1028:
                    ((SpMiniActivity) activity).toggleLock();
                    break;
                case 1285:
                    ((SpMiniActivity) activity).togglePower();
                    break;
                case 1542:
                    ((SpMiniActivity) activity).loadDeviceData();
                    break;
                case 771:
                    ((SpMiniActivity) activity).removeDevice();
                    break;
                case 514:
                    ((SpMiniActivity) activity).saveRename();
                    break;
                default:
                    Log.e(SpMiniActivity.TAG, "UnHandle Message In mThreadHandler");
            }
        }
    }
}
