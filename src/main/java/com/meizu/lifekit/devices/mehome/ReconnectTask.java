package com.meizu.lifekit.devices.mehome;

class ReconnectTask implements Runnable {
    final WifiStateReceiver receiver;

    ReconnectTask(WifiStateReceiver wifiStateReceiver) {
        this.receiver = wifiStateReceiver;
    }

    @Override
    public void run() {
        if (!receiver.activity.connection.isConnected()) {
            receiver.activity.connection.connect();
        }
        receiver.activity.playVideo(receiver.activity.videoUrl, true);
    }
}
