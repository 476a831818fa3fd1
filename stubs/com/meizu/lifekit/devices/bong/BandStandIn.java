/*
 * Stand-in for the band (bong 2S and its kin), the Bluetooth LE wristband that the band screens link to. It
 * advertises its name and offers its UART service 6e400001: the phone writes commands to 6e400002 and is notified
 * on 6e400003, whose client configuration descriptor it sets. The band keeps the commands it is sent, in order.
 */
package com.meizu.lifekit.devices.bong;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BandStandIn {
    private static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

    public final String mac;
    public final String name;
    public final List<byte[]> commands = new CopyOnWriteArrayList<>();

    public BandStandIn(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        return service;
    }

    /** Flags and the name, padded to the 62 bytes that a scan reports. */
    public byte[] advertisement() {
        byte[] label = name.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(62).put(new byte[]{2, 1, 6, (byte) (label.length + 1), 9})
                .put(label, 0, Math.min(label.length, 57)).array();
    }

    /** The phone wrote value to a characteristic. */
    public void written(UUID characteristic, byte[] value) {
        if (WRITE.equals(characteristic)) {
            commands.add(value.clone());
        }
    }

    /** Whether the phone has written this command to the band. */
    public boolean received(byte[] command) {
        return commands.stream().anyMatch(taken -> Arrays.equals(taken, command));
    }
}
