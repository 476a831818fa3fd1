/*
 * Runs on the heartbeat thread that DeviceConnection starts and stops. On any socket failure it
 * hands control back through DeviceConnection.reconnect.
 */
package com.meizu.lifekit.devices.mehome.connection;

import android.util.Log;

import com.meizu.lifekit.devices.mehome.protocol2.PacketBuilder;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * Periodically writes the handshake packet to the socket until stopped.
 */
class HeartbeatSender implements Runnable {

    private static final String TAG = HeartbeatSender.class.getSimpleName();
    private Socket socket;
    private boolean stopped;

    /**
     * One packet, built once by PacketBuilder.buildHandshake and reused for every write.
     */
    private static final byte[] HEARTBEAT = PacketBuilder.buildHandshake();

    public HeartbeatSender(final Socket socket) {
        this.socket = socket;
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        try {
            // A failing getOutputStream lands in the outer IOException handler, which also
            // reconnects.
            BufferedOutputStream outputStream = new BufferedOutputStream(socket.getOutputStream());
            boolean shouldQuit = false;
            while (!stopped) {

                // A closed socket ends the thread without asking for a reconnect.
                if (socket == null || socket.isClosed()) {
                    Log.e(TAG, "socket is close,stop thread");
                    stopped = true;
                    return;
                }
                try {
                    outputStream.write(HEARTBEAT);
                    outputStream.flush();
                    // Each write is flushed at once, and then the thread waits 5000 ms, so packets
                    // go out about every five seconds.
                    Thread.sleep(5000);
                } catch (InterruptedException | SocketException e) {
                    // An interrupt from DeviceConnection.stopHeartbeat also lands here and calls
                    // reconnect. That call does nothing when disconnect set userDisconnected
                    // beforehand. Other IOExceptions go to the outer handler.
                    shouldQuit = true;
                    stopped = true;
                    DeviceConnection.getInstance().reconnect();
                }
                if (shouldQuit) {
                    break;
                }

            }
        } catch (IOException e) {
            stopped = true;
            Log.e(TAG, "IOException", e);
            DeviceConnection.getInstance().reconnect();
        }

    }

}
