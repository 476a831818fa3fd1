package com.meizu.lifekit.connection.device;

import com.meizu.lifekit.connection.core.link.AddressObserver;
import com.meizu.lifekit.connection.core.link.Endpoint;

class AddrListener extends AddressObserver {

    final DeviceManager manager;

    AddrListener(DeviceManager manager) {

        this.manager = manager;
    }

    @Override
    public void onAddressAdded(Endpoint src) {
        this.manager.addDevice(src);
    }

    @Override
    public void onAddressRemoved(Endpoint addr) {
        this.manager.removeDevice(addr);
    }
}
