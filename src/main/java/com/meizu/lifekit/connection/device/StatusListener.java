/*
 * Connection listener that DeviceManager registers on each type 3 connection it adds and
 * unregisters on removal. It only logs state changes, with the old and new state, and incoming
 * messages for that address under DeviceManager's tag.
 */
package com.meizu.lifekit.connection.device;

import android.util.Log;

import com.meizu.lifekit.connection.ble.ConnectionListener;
import com.meizu.lifekit.connection.ble.DeviceAddress;
import com.meizu.lifekit.connection.packet.Packet;

class StatusListener extends ConnectionListener {
    final DeviceManager manager;

    StatusListener(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(DeviceAddress src, int newSt, int oldSt) {
        Log.i(DeviceManager.TAG, new StringBuilder().append("addr changed getStatus: ").append(src).append(" / ").append(oldSt).append(" -> ").append(newSt).toString());
    }

    @Override
    public void onConnectionStatus(DeviceAddress src, Packet packet) {
        Log.i(DeviceManager.TAG, new StringBuilder().append("addr received new message: ").append(src).append(" / ").append(packet).toString());
    }
}
