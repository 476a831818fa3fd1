/*
 * Stand-in for the outside BLE service library: the binder BleService hands to its clients.
 */
package com.xtremeprog.sdk.ble;

import android.os.Binder;

public class BleServiceBinder extends Binder {
    private final BleService service;

    BleServiceBinder(BleService service) {
        this.service = service;
    }

    public BleService getService() {
        return service;
    }
}
