/*
 * Service connection for the removed-devices activity: on connect it casts the binder to
 * LifeKitBinder and stores its service in the activity's service field, and on disconnect it sets
 * that field back to null.
 */
package com.meizu.lifekit.devices;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meizu.lifekit.service.LifeKitBinder;

class RemovedDevicesConnection implements ServiceConnection {
    final RemovedDevicesActivity activity;

    RemovedDevicesConnection(RemovedDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        activity.service = ((LifeKitBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        activity.service = null;
    }
}
