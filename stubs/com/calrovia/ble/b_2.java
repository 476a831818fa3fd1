/*
 * Stand-in for the blood-pressure monitor's BLE SDK manager (the vendor SDK is not served). Scans
 * for Bluetooth LE devices and reports each as an LsDeviceInfo; pairing is accepted for any found
 * device; once measuring, the monitor (MonitorStandIn) sends its Blood Pressure Measurement frame, which is
 * parsed here into a BloodPressureData for the registered f callback.
 */
package com.calrovia.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.constant.DeviceType;
import com.calrovia.ble.constant.ScanMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class b_2 {
    private static b_2 instance;
    private BluetoothAdapter adapter;
    private BluetoothAdapter.LeScanCallback scanCallback;
    private final List<LsDeviceInfo> measured = new ArrayList<>();
    private f dataCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized b_2 b() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public void a(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public boolean e() {
        return adapter != null;
    }

    public boolean a(final g callback, List<DeviceType> types, ScanMode mode) {
        if (adapter == null || scanCallback != null) {
            return false;
        }
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                LsDeviceInfo info = new LsDeviceInfo();
                info.h(device.getAddress());
                info.c(device.getName());
                info.b(device.getAddress());
                info.e(rssi);
                callback.a(info);
            }
        };
        return adapter.startLeScan(scanCallback);
    }

    public boolean g() {
        if (adapter != null && scanCallback != null) {
            adapter.stopLeScan(scanCallback);
        }
        scanCallback = null;
        return true;
    }

    public boolean f() {
        measured.clear();
        dataCallback = null;
        return true;
    }

    public boolean a(int userNumber, String userName) {
        return adapter != null;
    }

    public boolean a(final LsDeviceInfo deviceInfo, final e callback) {
        if (adapter == null || deviceInfo == null || deviceInfo.i() == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(deviceInfo, 0);
            }
        });
        return true;
    }

    public boolean a(List<LsDeviceInfo> devices) {
        measured.clear();
        measured.addAll(devices);
        return adapter != null;
    }

    public boolean a(f callback) {
        dataCallback = callback;
        if (adapter == null || measured.isEmpty()) {
            return false;
        }
        final LsDeviceInfo device = measured.get(0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] frame = MonitorStandIn.measurementFrame();
                if (frame != null && dataCallback != null) {
                    dataCallback.a(parseMeasurement(frame, device));
                }
            }
        });
        return true;
    }

    static BloodPressureData parseMeasurement(byte[] frame, LsDeviceInfo device) {
        int flags = frame[0] & 0xFF;
        float pulse = (flags & 0x04) != 0 ? sfloat(frame, 7 + ((flags & 0x02) != 0 ? 7 : 0)) : 0;
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return new BloodPressureData(date, device.b(), device.d(), (flags & 0x01) != 0 ? "kPa" : "mmHg",
                sfloat(frame, 1), sfloat(frame, 3), sfloat(frame, 5), pulse);
    }

    private static float sfloat(byte[] frame, int offset) {
        int raw = (frame[offset] & 0xFF) | ((frame[offset + 1] & 0xFF) << 8);
        int mantissa = raw & 0x0FFF;
        if (mantissa >= 0x0800) {
            mantissa -= 0x1000;
        }
        int exponent = raw >> 12;
        if (exponent >= 0x8) {
            exponent -= 0x10;
        }
        return (float) (mantissa * Math.pow(10, exponent));
    }
}
