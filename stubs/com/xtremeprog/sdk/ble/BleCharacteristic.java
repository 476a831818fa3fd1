/*
 * Stand-in for the outside BLE service library: one GATT characteristic and its value.
 */
package com.xtremeprog.sdk.ble;

import java.util.UUID;

public class BleCharacteristic {
    private final UUID uuid;
    private byte[] value;

    BleCharacteristic(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }
}
