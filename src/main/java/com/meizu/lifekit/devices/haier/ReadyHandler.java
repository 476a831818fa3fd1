/*
 * Sets operateSuccess to true on an AirCube2Activity when the device operation acknowledgement
 * notification arrives. Any other message is ignored, and so is a message that arrives after the
 * weakly held activity is gone.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;

import java.lang.ref.WeakReference;

class ReadyHandler extends Handler {
    private WeakReference<Activity> activityRef;

    ReadyHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            // An acknowledgement only ever sets the flag to true; resetting it is left to whoever
            // sends the next command.
            case uSDKNotificationCenter.DEVICE_OPERATION_ACK_NOTIFY:
                ((AirCube2Activity) activity).operateSuccess = true;
                break;
        }
    }
}
