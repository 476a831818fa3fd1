/*
 * Connects HomeFragment to the app's background service. On connect it stores the service and
 * posts message 20771 to the work handler when the location manager is inactive. On Wi-Fi with
 * auto search enabled, it also starts the service's auto update and registers the fragment's
 * network listener with the device sync manager. On disconnect it stops auto update and drops the
 * service reference.
 */
package com.meizu.lifekit.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.meizu.lifekit.service.LifeKitBinder;
import com.meizu.lifekit.utils.broadlink.DeviceSyncManager;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.device.HaierLocationManager;

class HomeServiceConnection implements ServiceConnection {
    final HomeFragment fragment;

    HomeServiceConnection(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to the service's binder type, so only that type may be delivered
        // here.
        fragment.mLifeKitHomeService = ((LifeKitBinder) service).getService();
        if (!HaierLocationManager.getInstance().isActive()) {
            fragment.workHandler.sendEmptyMessage(20771);
        }
        if (NetworkUtil.isWifiAvailable(fragment.getActivity()) && fragment.app.isAutoSearchEnabled()) {
            // Skips starting auto update and registering the listener when auto update is already
            // running.
            if (!fragment.mLifeKitHomeService.isAutoUpdating()) {
                fragment.mLifeKitHomeService.startAutoUpdate();
                DeviceSyncManager.getInstance().registerListener(fragment.networkListener);
                Log.i(HomeFragment.TAG, "Enable BrdLnk AutoUpdate Successful!");
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (fragment.mLifeKitHomeService.isAutoUpdating()) {
            fragment.mLifeKitHomeService.stopAutoUpdate();
            Log.i(HomeFragment.TAG, "Disable BrdLnk AutoUpdate Successful");
        }
        fragment.mLifeKitHomeService = null;
    }
}
