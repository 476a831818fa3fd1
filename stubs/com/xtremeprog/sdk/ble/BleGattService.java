/*
 * Stand-in for the outside BLE service library: one GATT service of a connected device.
 */
package com.xtremeprog.sdk.ble;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleGattService {
    private final UUID uuid;
    private final List<BleCharacteristic> characteristics = new ArrayList<BleCharacteristic>();

    BleGattService(UUID uuid, BleCharacteristic... chars) {
        this.uuid = uuid;
        for (BleCharacteristic c : chars) {
            characteristics.add(c);
        }
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<BleCharacteristic> getCharacteristics() {
        return characteristics;
    }
}
