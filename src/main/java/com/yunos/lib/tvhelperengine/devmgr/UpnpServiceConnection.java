/*
 * Receives the UPnP service binding for the manager. On connection it stores the service, resets
 * the device list, replays matching devices already in the registry, attaches the registry
 * listener for later changes and starts a scan. On disconnection it drops the service and the
 * projection device.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;

class UpnpServiceConnection implements ServiceConnection {

    final DeviceManage outer;

    UpnpServiceConnection(DeviceManage deviceManage) {
        outer = deviceManage;
    }

    @Override
    public void onServiceConnected(final ComponentName className, final IBinder service) {
        LogEx.i(this.outer.tag(), "hit, upnp service, name: " + className);
        // A binder of another type is ignored, leaving the manager without a service.
        if (service instanceof AndroidUpnpService) {
            AndroidUpnpService sevice = (AndroidUpnpService) service;
            this.outer.setUpnpService(sevice);

            this.outer.clear();

            // Uses the same MediaRenderer and model-name filter as the registry listener, so
            // devices known before binding are queued like later ones.
            for (Device device : sevice.getRegistry().getDevices()) {
                String strModel = null;
                if (device.getDetails() != null && device.getDetails().getModelDetails() != null)
                    strModel = device.getDetails().getModelDetails().getModelName();

                if (device.getType().getNamespace().equals("schemas-upnp-org") && device.getType().getType().equals("MediaRenderer") && (strModel != null)
                        && strModel.endsWith(DeviceManage.TV_MODEL_NAME)) {
                    this.outer.tvDeviceAdded(new DeviceItem(device));
                }
            }
            sevice.getRegistry().addListener(this.outer.mDeviceListRegistryListener);

            DevMgr.getAdvancedDevMgrInterface().scanTVDevice();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LogEx.i(this.outer.tag(), "hit, upnp service, name: " + componentName);
        this.outer.setUpnpService(null);
        // mUpnpServiceBound is left set, so destroy still unbinds.
        this.outer.mCurProjectionDevice = null;
    }

}
