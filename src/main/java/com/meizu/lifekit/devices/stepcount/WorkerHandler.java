/*
 * Runs background work for the step-counter screen on the looper it is given: syncing seven days
 * from the server, reloading all stored steps into the UI, and turning the pedometer's home card
 * into a removed-device record. It holds the activity weakly, so messages that arrive after the
 * activity is gone are ignored.
 */
package com.meizu.lifekit.devices.stepcount;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

class WorkerHandler extends Handler {
    private WeakReference<Activity> activityRef;

    public WorkerHandler(Activity activity, Looper looper) {
        // Passing the looper ties message handling to that looper's thread, which keeps database
        // and network work off the main thread.
        super(looper);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 2201:
                    Log.i(StepCounterActivity.TAG, "mThreadHandler handleMessage SYNC_SEVEN_DATA_SERVER ");
                    ((StepCounterActivity) activity).syncStepData(((Long) msg.obj).longValue());
                    return;
                case 2202:
                    Log.i(StepCounterActivity.TAG, "mThreadHandler handleMessage LOAD_ALL_DB_STEP_TO_UI ");
                    ((StepCounterActivity) activity).loadStepCounts(System.currentTimeMillis());
                    return;
                case 2203:
                    // Only the first card whose device type is 1 is moved. Any further matches
                    // stay in the table.
                    List<NewHomeCard> cards = DataSupport.where("devicetype=?", String.valueOf(1)).find(NewHomeCard.class);
                    if (!cards.isEmpty()) {
                        NewHomeCard card = cards.get(0);
                        RemovedDevice removedDevice = new RemovedDevice();
                        removedDevice.setDeviceType(card.getDeviceType());
                        // The removed record takes its type and MAC from the card, and its name
                        // from the localized pedometer string.
                        removedDevice.setDeviceName(activity.getResources().getString(R.string.pedometer));
                        removedDevice.setDeviceMac(card.getDeviceMac());
                        removedDevice.save();
                        // The card is deleted only after the RemovedDevice row has been saved.
                        card.delete();
                        return;
                    }
                    return;
                default:
                    Log.e(StepCounterActivity.TAG, "Message did not handle int mWorkerHandler");
                    return;
            }
        }
    }
}
