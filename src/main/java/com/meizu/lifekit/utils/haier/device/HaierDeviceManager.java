package com.meizu.lifekit.utils.haier.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the appliances the user has added in this session, one per mac, and the objects waiting
 * on that list. An added appliance is subscribed, so the SDK reads its attributes for its screen.
 */
public class HaierDeviceManager {
    private static HaierDeviceManager instance;

    private final List<uSDKDevice> devices = new ArrayList<>();
    private final List<Object> listeners = new ArrayList<>();

    public static synchronized HaierDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new HaierDeviceManager();
        }
        return instance;
    }

    public synchronized void addDevice(uSDKDevice device) {
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getDeviceMac().equals(device.getDeviceMac())) {
                devices.remove(i);
            }
        }
        devices.add(device);
        uSDKNotificationCenter.defaultCenter().subscribeDevice(new Handler(Looper.getMainLooper()),
                new ArrayList<>(Collections.singletonList(device.getDeviceMac())));
    }

    public synchronized void removeListener(Object listener) {
        listeners.remove(listener);
    }
}
