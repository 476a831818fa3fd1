/*
 * Turns auto-connect progress into broadcasts. When a connection succeeds and is not paused, it
 * starts a trip on that connection through the DrivingManager singleton.
 */
package com.prirevan.gooddriver.manager;

import android.content.Context;
import android.content.Intent;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.bluetooth.DeviceConnect;

final class AutoConnectCallback implements ConnectListener {
    private final Context context;
    final ConnectReceiver receiver;

    AutoConnectCallback(ConnectReceiver connectReceiver, Context context) {
        this.receiver = connectReceiver;
        this.context = context;
    }

    @Override
    public final void onConnectState(int state) {
        // State 1 broadcasts the device action and state 2 the vehicle action; any other state
        // sends nothing.
        switch (state) {
            case 1:
                this.context.sendBroadcast(new Intent("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_DEVICE"));
                break;
            case 2:
                this.context.sendBroadcast(new Intent("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_VEHICLE"));
        }
    }

    @Override
    public final void onConnectFailed(ConnectError connectError) {
        this.context.sendBroadcast(new Intent("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_FAILED"));
    }

    @Override
    public final void onConnectSucceed(DeviceConnect deviceConnect) {
        boolean isPaused = deviceConnect.isPaused();
        // A paused connection sends no broadcast and starts no trip.
        if (!isPaused) {
            this.context.sendBroadcast(new Intent("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_SUCCEED"));
            // The result is not checked, so when DrivingManager has no bound service yet this only
            // asks it to bind.
            DrivingManager.getInstance(deviceConnect.getContext()).startDriving(deviceConnect);
        }
    }
}
