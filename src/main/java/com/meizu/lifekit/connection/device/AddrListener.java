/*
 * Forwards address added and removed events from the connection manager to the owning
 * DeviceManager, which builds or drops device records for those addresses.
 */
package com.meizu.lifekit.connection.device;

import com.meizu.lifekit.connection.ble.ConnectionManagerListener;
import com.meizu.lifekit.connection.ble.DeviceAddress;

class AddrListener extends ConnectionManagerListener {

    final DeviceManager manager;

    AddrListener(DeviceManager manager) {

        this.manager = manager;
    }

    @Override
    public void onAdded(DeviceAddress src) {
        this.manager.addDevice(src);
    }

    @Override
    public void onRemoved(DeviceAddress addr) {
        this.manager.removeDevice(addr);
    }
}
