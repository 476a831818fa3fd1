/*
 * Turns touch events from TouchEventListener2 into user feedback. The match, accept and reject
 * hooks only log. The RSSI hooks for short and long touches may vibrate, then broadcast the
 * device's RSSI, name and address through the service. Every hook returns false.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import cn.evlera.android.sdk.bluetooth.TouchEventListener2;
import cn.evlera.android.sdk.utils.VibrateUtil;

final class TouchListenerImpl extends TouchEventListener2 {
    final BlueService service;

    TouchListenerImpl(BlueService service) {
        this.service = service;
    }

    @Override
    public final boolean matchDevice(BluetoothDevice device) {
        com.core.common.log.AppLog.verbose("BlueService", "BlueService on touching ——————————ing: " + device.getName() + " mac: " + device.getAddress());
        return false;
    }

    @Override
    public final boolean acceptDevice(BluetoothDevice device) {
        com.core.common.log.AppLog.debug("BlueService", "BlueService on touchStart __________>>>: " + device.getName() + " mac: " + device.getAddress());
        return false;
    }

    @Override
    public final boolean rejectDevice(BluetoothDevice device) {
        com.core.common.log.AppLog.debug("BlueService", "BlueService on touchEnd  ___________<<<: " + device.getName() + " mac: " + device.getAddress());
        return false;
    }

    @Override
    public final boolean matchDeviceRssi(BluetoothDevice device, int rssi) {
        com.core.common.log.AppLog.debug("BlueService", "BlueService short touch ----------: " + device.getName() + " mac: " + device.getAddress());
        // A short touch vibrates for 15 ms and a long touch below for 115 ms, so the two feel
        // different; neither vibrates unless BongManager.isTouchVibrate() is on.
        if (BongManager.isTouchVibrate()) VibrateUtil.vibrate(service.context, 15L);
        Intent intent = new Intent();
        intent.putExtra("rssi", rssi);
        intent.putExtra("deviceName", device.getName());
        intent.putExtra("deviceMac", device.getAddress());
        // The intent has no action and the same extras for both touch kinds, so only the second
        // argument separates them: 1 here for a short touch, 2 in rejectDeviceRssi for a long one.
        service.sendBroadcastPrivate(intent, 1);
        return false;
    }

    @Override
    public final boolean rejectDeviceRssi(BluetoothDevice device, int rssi) {
        com.core.common.log.AppLog.info("BlueService", "BlueService long touch ===============: " + device.getName() + " mac: " + device.getAddress());
        if (BongManager.isTouchVibrate()) VibrateUtil.vibrate(service.context, 115L);
        Intent intent = new Intent();
        intent.putExtra("rssi", rssi);
        intent.putExtra("deviceName", device.getName());
        intent.putExtra("deviceMac", device.getAddress());
        service.sendBroadcastPrivate(intent, 2);
        return false;
    }
}
