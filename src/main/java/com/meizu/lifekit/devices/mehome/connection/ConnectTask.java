/*
 * Opens the device socket and sets up its I/O workers, holding the DeviceConnection class lock
 * that HeartbeatCallback also takes when it stops the writer and closes the socket. On success it
 * stores a new socket, heartbeat sender, reader and writer, plus one thread for each, into the
 * shared connection. It starts only the reader thread, clears the retry counter and arms the
 * periodic heartbeat check. Any exception resets the connection instead.
 */
package com.meizu.lifekit.devices.mehome.connection;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.R;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;

class ConnectTask implements Runnable {

    final DeviceConnection connection;

    ConnectTask(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        synchronized (DeviceConnection.class) {
            try {
                connection.socket = new Socket(LifeKitApplication.getContext().getString(R.string.mehome_host_address), 10080);

                connection.heartbeatSender = new HeartbeatSender(connection.socket);
                connection.messageReader = new MessageReader(connection.socket);
                connection.messageWriter = new SocketWriter(connection.socket);

                connection.heartbeatThread = new Thread(connection.heartbeatSender);
                connection.readerThread = new Thread(connection.messageReader);
                connection.writerThread = new Thread(connection.messageWriter);

                // The listener is attached before the reader thread starts, so the reader has its
                // receiver from its first message.
                connection.messageReader.setListener(connection.messageListener);
                if (!connection.readerThread.isAlive() && connection.readerThread.getState() == Thread.State.NEW) {
                    connection.readerThread.start();
                }
                connection.connected = true;
                // Zeroing state restarts the reconnect budget that HeartbeatCallback counts up to
                // 5.
                connection.state = 0;
                // Pending 136 messages are removed first so only one heartbeat-check chain runs,
                // since each check reschedules itself.
                connection.handler.removeMessages(136);
                connection.handler.sendEmptyMessageDelayed(136, 5000);
            } catch (IOException e) {
                Log.e(DeviceConnection.TAG, "IOException in connect", e);
                connection.resetConnection();
            } catch (Exception e) {
                Log.e(DeviceConnection.TAG, "Exception in connect", e);
                connection.resetConnection();
            }
        }
    }

}
