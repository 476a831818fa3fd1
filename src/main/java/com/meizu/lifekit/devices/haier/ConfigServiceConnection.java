/*
 * Service binding callback that stores the bound service on the host activity when it connects and
 * clears the field on disconnect. Code reading hostActivity.service must therefore handle null
 * before binding completes and after the service drops.
 */
package com.meizu.lifekit.devices.haier;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meizu.lifekit.service.LifeKitBinder;

class ConfigServiceConnection implements ServiceConnection {
    final HaierConfigProgressActivity hostActivity;

    ConfigServiceConnection(HaierConfigProgressActivity host) {
        hostActivity = host;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the service to return a LifeKitBinder; any other binder throws
        // ClassCastException.
        hostActivity.service = ((LifeKitBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        hostActivity.service = null;
    }
}
