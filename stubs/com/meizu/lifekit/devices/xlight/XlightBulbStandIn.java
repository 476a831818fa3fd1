/*
 * Stand-in for an X-Light bulb, the Bluetooth LE lamp that the bulb screens drive. It advertises its service
 * 0xF371 and its name, and offers that service's data characteristics 0xFFF1..0xFFF8 and notify characteristic
 * 0xFFF9. The phone writes a request in 18-byte pieces to 0xFFF1..0xFFF4, the first piece last, and reads the
 * answer from 0xFFF5. A request is a six-byte header (request code 6, sequence, body length) and a tagged body:
 * 0 switch (one byte, 1 - on), 3 colour path (type, count, then per step duration, intensity, red, green, blue,
 * warm white, cold white; the bulb takes on the last step), 5 name (length, then UTF-8 bytes). Each request is
 * answered with code 7, its sequence and status 0. A bulb is lit once it is powered, as the add flow records it.
 */
package com.meizu.lifekit.devices.xlight;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class XlightBulbStandIn {
    public final String mac;
    public volatile String name;
    public volatile boolean on = true;
    public volatile int red, green, blue, warmWhite, coldWhite;

    private final BluetoothGattService service = new BluetoothGattService(uuid(0xF371), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final byte[][] pieces = new byte[4][];

    public XlightBulbStandIn(String mac, String name) {
        this.mac = mac;
        this.name = name;
        for (int i = 0; i < 9; i++) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid(0xFFF1 + i), i < 4
                    ? BluetoothGattCharacteristic.PROPERTY_WRITE : BluetoothGattCharacteristic.PROPERTY_READ
                    | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
                    | BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
    }

    static UUID uuid(int shortValue) {
        return UUID.fromString(String.format("0000%04X-0000-1000-8000-00805F9B34FB", shortValue));
    }

    public BluetoothGattService service() {
        return service;
    }

    /** Flags, the service list and the name, padded to the 62 bytes that a scan reports. */
    public byte[] advertisement() {
        byte[] label = name.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(62).put(new byte[]{2, 1, 6, 3, 3, 0x71, (byte) 0xF3, (byte) (label.length + 1), 9})
                .put(label, 0, Math.min(label.length, 53)).array();
    }

    /** The phone wrote value to a characteristic: the first piece completes a request, which is carried out. */
    public synchronized void written(UUID characteristic, byte[] value) {
        int slot = (int) (characteristic.getMostSignificantBits() >>> 32) - 0xFFF1;
        if (slot < 0 || slot > 3) {
            return;
        }
        pieces[slot] = value.clone();
        if (slot != 0 || value.length < 6) {
            return;
        }
        int length = 6 + ((value[4] & 0xFF) << 8 | value[5] & 0xFF);
        ByteBuffer request = ByteBuffer.allocate(18 * 4);
        for (int i = 0; i * 18 < length && pieces[i] != null; i++) {
            request.put(pieces[i], 0, Math.min(18, pieces[i].length));
        }
        request.flip();
        short code = request.getShort();
        short sequence = request.getShort();
        request.getShort();
        if (code != 6 || length > request.limit()) {
            return;
        }
        carryOut(request);
        service.getCharacteristic(uuid(0xFFF5)).setValue(ByteBuffer.allocate(8).putShort((short) 7).putShort(sequence)
                .putShort((short) 2).putShort((short) 0).array());
    }

    private void carryOut(ByteBuffer body) {
        switch (body.get()) {
            case 0:
                on = 1 - body.get() == 1;
                break;
            case 3:
                body.get();
                int steps = body.get();
                if (steps < 1) {
                    break;
                }
                body.position(body.position() + 7 * (steps - 1) + 2);
                red = body.get() & 0xFF;
                green = body.get() & 0xFF;
                blue = body.get() & 0xFF;
                warmWhite = body.get() & 0xFF;
                coldWhite = body.get() & 0xFF;
                break;
            case 5:
                byte[] label = new byte[body.get()];
                body.get(label);
                name = new String(label, StandardCharsets.UTF_8);
                break;
        }
    }
}
