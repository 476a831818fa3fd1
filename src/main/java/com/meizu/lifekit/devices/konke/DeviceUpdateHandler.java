/*
 * Handler that, for message 2, writes the activity's current Konke record back to storage by MAC,
 * on the looper it was built with. It holds the activity only through a weak reference, so
 * messages that arrive after the activity has been collected do nothing.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class DeviceUpdateHandler extends Handler
{
    private KonKeMiniProActivity activity;
    private WeakReference<Activity> activityRef;

    public DeviceUpdateHandler(Looper looper, Activity activity)
    {
        super(looper);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // The activity is read again on each message, and it is null once collected.
        activity = (KonKeMiniProActivity)activityRef.get();
        if (activity != null)
        {
            switch (message.what)
            {
            default:
                return;

            case 2:
                activity.konke.updateAll("mac=?", activity.konke.getMac());
                break;
            }
        }
    }
}
