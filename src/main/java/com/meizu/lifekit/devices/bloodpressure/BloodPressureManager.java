/*
 * Process-wide wrapper around a com.calrovia.ble b_2 instance that the activities reach through
 * getInstance. stopScan and disconnectAll map straight to g() and f(). connectDevice and startScan
 * call both of those first, so each new scan or connection starts after the same calls.
 * startMeasuring calls only g().
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.content.Context;

import com.calrovia.ble.bean.LsDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureManager {

    private static final String TAG = BloodPressureManager.class.getSimpleName() ;
    /**
     * Created once by getInstance; the context passed on later calls is ignored.
     */
    private static BloodPressureManager instance = null;
    private com.calrovia.ble.b_2 sdkManager;


    private BloodPressureManager(Context context) {
        sdkManager = com.calrovia.ble.b_2.b();
        // Only the application context is handed on, so the singleton does not hold the Activity
        // passed by the caller.
        sdkManager.a(context.getApplicationContext());
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads from both constructing it.
     */
    public static BloodPressureManager getInstance(Context context) {
        if (instance == null) {
            synchronized(BloodPressureManager.class) {
                if (instance == null) {
                    instance = new BloodPressureManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isSdkReady() {
        return sdkManager.e();
    }

    public boolean connectDevice(LsDeviceInfo deviceInfo, com.calrovia.ble.e callback) {
        sdkManager.g();
        sdkManager.f();
        sdkManager.a(1, "username");
        return sdkManager.a(deviceInfo, callback);
    }

    public boolean startMeasuring(LsDeviceInfo deviceInfo, com.calrovia.ble.f callback) {
        List<LsDeviceInfo> list = new ArrayList();
        list.add(deviceInfo);
        // The device is wrapped in a one-element list. Because of && short-circuiting, the
        // callback is registered only when this call returns true.
        boolean ret = sdkManager.a(list);
        sdkManager.g();
        return ret && sdkManager.a(callback);
    }

    public boolean startScan(com.calrovia.ble.g callback) {
        sdkManager.g();
        sdkManager.f();
        List list = new ArrayList();
        // Limits the scan to the SPHYGMOMANOMETER device type, using ScanMode.ALL.
        list.add(com.calrovia.ble.constant.DeviceType.SPHYGMOMANOMETER);
        return sdkManager.a(callback, list, com.calrovia.ble.constant.ScanMode.ALL);
    }

    public boolean stopScan() {
        return sdkManager.g();
    }

    public boolean disconnectAll() {
        return sdkManager.f();
    }

}
