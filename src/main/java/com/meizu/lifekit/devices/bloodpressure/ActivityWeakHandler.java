/*
 * Routes worker messages to a BloodPressureActivity that is held only weakly, so a queued message
 * never keeps a closed screen alive. Codes 1 to 4 call loadBloodPressureData, savePressureData,
 * handleRename and removeDevice, and they run on whichever looper was passed in. Unknown codes are
 * ignored.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrovia.ble.bean.BloodPressureData;

import java.lang.ref.WeakReference;

class ActivityWeakHandler extends Handler{
    /**
     * Once the activity is collected, get() returns null and the message is silently dropped.
     */
    private WeakReference<Activity> activityRef;
    private BloodPressureActivity act;

    public ActivityWeakHandler(Looper looper, Activity activity) {
        super(looper);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast requires the constructor to have received a BloodPressureActivity; any other
        // Activity throws ClassCastException here.
        BloodPressureActivity act = (BloodPressureActivity) (this.activityRef.get());
        if (act != null) {
            switch (msg.what) {
                case 1: {
                    act.loadBloodPressureData();
                    break;
                }
                case 2: {
                    act.savePressureData((BloodPressureData)msg.obj);
                    break;
                }
                case 3: {
                    act.handleRename((String)msg.obj);
                    break;
                }
                case 4: {
                    act.removeDevice();
                    break;
                }
            }
        }
    }

}
