/*
 * Links BongYesKeyActivity to the LifeKit service and loads the activity's settings once the
 * service is available.
 */
package com.meizu.lifekit.devices.bong;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.meizu.lifekit.service.LifeKitBinder;

class LifeKitServiceConnection implements ServiceConnection {
    final BongYesKeyActivity activity;

    LifeKitServiceConnection(BongYesKeyActivity deviceLockActivity) {
        activity = deviceLockActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The service reference is stored before loadSettings runs, so that method can use it.
        activity.lifeKitService = ((LifeKitBinder) service).getService();
        Log.d(BongYesKeyActivity.TAG, "LifeKit Service Connected!");
        activity.loadSettings();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After a disconnect, the activity's service reference stays null until the next
        // connection.
        Log.w(BongYesKeyActivity.TAG, "LifeKit Service Disconnected!");
        activity.lifeKitService = null;
    }
}
