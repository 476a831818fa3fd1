/*
 * Stand-in for the outside BLE service library's device API, with a stand-in body scale on the
 * other end: startSync "connects" and discovers the scale's write (ffe5/ffe9) and notify
 * (ffe0/ffe4) characteristics; each write is acknowledged, and the scale keeps the clock and the
 * user (id, height) the app writes to it; once notification is on, the scale sends a real-time
 * weight frame for the weight on it (system property "standin.scale.weight", kg; unset: nobody
 * stands on it and no frame comes), then, once per weighing and when it knows a user, the steady
 * record: time, user id, weight, body resistance ("standin.scale.resistance", ohms, 500 when
 * unset) and a body fat of 0, as a scale does that leaves the fat to be worked out from the
 * resistance.
 * Events go out as the library's broadcasts.
 */
package com.xtremeprog.sdk.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.UUID;

public class BleManager {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String connected;
    private final ArrayList<BleGattService> services = new ArrayList<BleGattService>();
    private int userId;
    private int userHeight;
    private long clock;
    private String weighed;

    BleManager(Context context) {
        this.context = context;
        services.add(new BleGattService(UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb"),
                new BleCharacteristic(UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb"))));
        services.add(new BleGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                new BleCharacteristic(UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb"))));
    }

    public boolean startSync(String address) {
        connected = address;
        send(BleService.BLE_GATT_CONNECTED, address, null);
        send(BleService.BLE_SERVICE_DISCOVERED, address, null);
        return true;
    }

    public ArrayList<BleGattService> getServices(String address) {
        return address != null && address.equals(connected) ? services : null;
    }

    public boolean writeData(String address, BleCharacteristic characteristic, String unused) {
        if (!address.equals(connected)) {
            return false;
        }
        byte[] v = characteristic.getValue();
        if (v != null && v.length >= 17 && v[2] == 0x10) {
            userId = ((v[4] & 0xff) << 24) | ((v[5] & 0xff) << 16) | ((v[6] & 0xff) << 8) | (v[7] & 0xff);
            userHeight = v[8] & 0xff;
        } else if (v != null && v.length >= 9 && v[2] == 0x11) {
            clock = ((v[3] & 0xff) << 24) | ((v[4] & 0xff) << 16) | ((v[5] & 0xff) << 8) | (v[6] & 0xff);
        }
        send(BleService.BLE_CHARACTERISTIC_WRITE, address, characteristic.getValue());
        return true;
    }

    public boolean enableNotification(String address, BleCharacteristic characteristic) {
        if (!address.equals(connected)) {
            return false;
        }
        String weight = System.getProperty("standin.scale.weight");
        if (weight == null || weight.equals(weighed)) {
            return true;
        }
        send(BleService.BLE_CHARACTERISTIC_CHANGED, address, weightFrame());
        if (userId > 0 && userHeight > 0) {
            weighed = weight;
            int w = Math.round(Float.parseFloat(weight) * 100);
            int ohm = Integer.parseInt(System.getProperty("standin.scale.resistance", "500"));
            long time = clock > 0 ? clock : System.currentTimeMillis() / 1000;
            send(BleService.BLE_CHARACTERISTIC_CHANGED, address, new byte[] {0x0D, 0x01, 0x13, 0x02, 0x01,
                    (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time,
                    (byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId,
                    (byte) (w >> 8), (byte) w, (byte) (ohm >> 8), (byte) ohm, 0x00, 0x00});
        }
        return true;
    }

    /** 0D (check) 01 (version) 0B (length) 01 (real-time) then time and weight in 0.01 kg. */
    static byte[] weightFrame() {
        String weight = System.getProperty("standin.scale.weight");
        if (weight == null) {
            return null;
        }
        float kg = Float.parseFloat(weight);
        int w = Math.round(kg * 100);
        long now = System.currentTimeMillis() / 1000;
        return new byte[] {0x0D, 0x01, 0x0B, 0x01, 0x00, (byte) (now >> 16), (byte) (now >> 8),
                (byte) now, (byte) (w >> 8), (byte) w, 0x00};
    }

    private void send(String action, String address, byte[] value) {
        final Intent intent = new Intent(action);
        intent.putExtra("ADDRESS", address);
        if (value != null) {
            intent.putExtra("VALUE", value);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }
}
