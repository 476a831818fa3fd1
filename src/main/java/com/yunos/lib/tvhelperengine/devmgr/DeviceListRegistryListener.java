/*
 * Turns UPnP registry callbacks into manager calls. Local devices are forwarded on both add and
 * remove. Remote devices are forwarded on add only when they pass the TV filter, but every remote
 * removal is forwarded. Discovery start and failure events are ignored.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.Registry;

public class DeviceListRegistryListener extends DefaultRegistryListener {

    final DeviceManage outer;

    public DeviceListRegistryListener(DeviceManage deviceManage) {
        outer = deviceManage;
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice localDevice) {
        DeviceItem deviceItem = new DeviceItem(localDevice);
        this.outer.tvDeviceAdded(deviceItem);
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice localDevice) {
        DeviceItem deviceItem = new DeviceItem(localDevice);
        this.outer.tvDeviceRemoved(deviceItem);
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice remoteDevice) {
        // The model name stays null when details or model details are missing, and the filter
        // below then rejects the device.
        String strModel = null;
        if (remoteDevice.getDetails() != null && remoteDevice.getDetails().getModelDetails() != null)
            strModel = remoteDevice.getDetails().getModelDetails().getModelName();

        // Accepts only standard UPnP MediaRenderer devices whose model name ends with
        // TV_MODEL_NAME; a model named "Living YunTVPlayer" passes, while a renderer with no model
        // name is dropped.
        if (remoteDevice.getType().getNamespace().equals("schemas-upnp-org") && remoteDevice.getType().getType().equals("MediaRenderer") && (strModel != null)
                && strModel.endsWith(DeviceManage.TV_MODEL_NAME)) {
            DeviceItem deviceItem = new DeviceItem(remoteDevice);

            this.outer.tvDeviceAdded(deviceItem);
        }
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, final Exception ex) {
        // Not interesting
    }

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice remoteDevice) {
        // Not interesting
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice remoteDevice) {
        // Removal is not filtered, so a device that never passed the add filter still reaches
        // remove in the manager.
        DeviceItem deviceItem = new DeviceItem(remoteDevice);
        this.outer.tvDeviceRemoved(deviceItem);
    }
}
