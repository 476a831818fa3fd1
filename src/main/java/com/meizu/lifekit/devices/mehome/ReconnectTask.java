/*
 * WifiStateReceiver posts this task two seconds after the phone joins the device network. It
 * reopens the device connection if needed, then restarts playback of the activity's videoUrl.
 */
package com.meizu.lifekit.devices.mehome;

class ReconnectTask implements Runnable {
    final WifiStateReceiver receiver;

    ReconnectTask(WifiStateReceiver wifiStateReceiver) {
        this.receiver = wifiStateReceiver;
    }

    @Override
    public void run() {
        if (!receiver.activity.deviceConnection.isConnected()) {
            receiver.activity.deviceConnection.connect();
        }
        // playVideo runs even when the connection was already open.
        receiver.activity.playVideo(receiver.activity.videoUrl, true);
    }
}
