package com.meizu.lifekit.connection.device;

import android.util.Log;

import com.meizu.lifekit.connection.core.link.ConnectionObserver;
import com.meizu.lifekit.connection.core.link.Endpoint;
import com.meizu.lifekit.connection.core.message.Message;

class StatusListener extends ConnectionObserver {
    final DeviceManager manager;

    StatusListener(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStatusChanged(Endpoint src, int newSt, int oldSt) {
        Log.i(DeviceManager.TAG, new StringBuilder().append("addr changed getStatus: ").append(src).append(" / ").append(oldSt).append(" -> ").append(newSt).toString());
    }

    @Override
    public void onMessageReceived(Endpoint src, Message packet) {
        Log.i(DeviceManager.TAG, new StringBuilder().append("addr received new message: ").append(src).append(" / ").append(packet).toString());
    }
}
