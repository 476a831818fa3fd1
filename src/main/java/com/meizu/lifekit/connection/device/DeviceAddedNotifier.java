/*
 * Action that DeviceManager dispatches over its listener list to report a newly stored device
 * through onDeviceAdded.
 */
package com.meizu.lifekit.connection.device;

import com.meizu.lifekit.utils.common.ListenerAction;

class DeviceAddedNotifier extends ListenerAction<DeviceListener> {
    final Device2 device;
    final DeviceManager manager;

    DeviceAddedNotifier(DeviceManager manager, Device2 device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void apply(DeviceListener listener) {
        listener.onDeviceAdded(this.device);
    }
}
