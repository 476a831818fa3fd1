/*
 * Runs on the connection's Handler and drives reconnection. Message 136 is a self-rescheduling
 * check that compares the reader's last heartbeat time with now. Message 153 stops the writer and
 * closes the socket under the DeviceConnection class lock. Each reconnect attempt raises
 * connection.state, and attempts stop once it reaches 5; ConnectTask sets it back to 0 after a
 * successful connect.
 */
package com.meizu.lifekit.devices.mehome.connection;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class HeartbeatCallback implements Handler.Callback {

    final DeviceConnection connection;

    HeartbeatCallback(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // heartbeat check, rescheduled every 5 seconds
            case 136: {
                // Rescheduled before the check so the 5-second cycle keeps running whatever the
                // outcome.
                connection.handler.sendEmptyMessageDelayed(136, 5000);
                long currentTime = System.currentTimeMillis();
                if (connection.messageReader != null) {
                    // Example: with now at 20000 ms and the last heartbeat at 9000 ms, the gap is
                    // 11000 > 10000, so a reconnect is tried; a gap of exactly 10000 is not a
                    // timeout.
                    if (currentTime - connection.messageReader.getLastHeartbeat() > 10*1000) {
                        //10s heartbeat time out,reconnect
                        Log.w(DeviceConnection.TAG, "Heart beat time out,mIsDisconnectByUser=" + connection.userDisconnected);
                        if (!connection.userDisconnected) {
                            if (connection.state < 5) {
                                connection.state++;
                                connection.resetConnection();
                                connection.connect();
                            }
                        }
                    }
                } else {
                    // Unlike the timeout branch, this path does not check userDisconnected.
                    Log.e(DeviceConnection.TAG, "mInputRunnable is null,reset()");
                    if (connection.state < 5) {
                        connection.state++;
                        connection.resetConnection();
                        connection.connect();
                    }

                }
                break;
            }
            case 153:
                Log.d(DeviceConnection.TAG, "handleMessage:STOP_OUTPUT_THREAD_CLOSE_SOCKET");
                synchronized (DeviceConnection.class) {
                    connection.stopWriter();
                    connection.closeSocket();
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage also receive the message.
        return false;
    }

}
