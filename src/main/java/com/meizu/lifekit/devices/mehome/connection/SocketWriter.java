/*
 * Sends queued protocol messages over the socket from its own thread. Callers add messages with
 * enqueue, and run polls the queue, writing each message's bytes until it is stopped or the socket
 * closes. An IOException ends the loop and asks the DeviceConnection singleton to reconnect.
 */
package com.meizu.lifekit.devices.mehome.connection;

import android.util.Log;

import com.meizu.lifekit.devices.mehome.protocol.ProtoMessage;
import com.meizu.lifekit.devices.mehome.protocol2.HexUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Runnable task thread to process outgoing messages. 
 */
class SocketWriter implements Runnable {
    
    private static final String logTag = SocketWriter.class.getSimpleName();
    
    private Queue<ProtoMessage> sendQueue;
    
    private Socket socket;
    /**
     * Volatile so that a stop() called from another thread is seen by the loop.
     */
    private volatile boolean stopped;

    public SocketWriter(Socket socket) {
        this.socket = socket;
        // Capacity 20, without fairness; enqueue uses offer, so it returns false instead of
        // blocking when 20 messages are already waiting.
        this.sendQueue = new ArrayBlockingQueue<ProtoMessage>(20, false);
    }

    public void stop() {
        stopped = true;
    }


    public boolean enqueue(ProtoMessage msg) {
        return sendQueue.offer(msg);
    }

    @Override
    public void run() {
        try {
            BufferedOutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (!stopped) {
                if (socket == null || socket.isClosed()) {
                    Log.w(logTag, "mSocket is closed,stop thread");
                    stopped = true;
                    break;
                }
                // poll returns null at once on an empty queue, so the loop keeps cycling and
                // rechecking the stop flag and socket state.
                ProtoMessage msg = sendQueue.poll();
                if (msg != null) {
                	Log.d(logTag, "Socket send msg: " + HexUtils.toHexString(msg.getData()));
                    out.write(msg.getData());
                    // Flushed after each message so each packet leaves the buffer immediately.
                    out.flush();
                }
            }
        } catch (IOException e) {
            stopped = true;
            Log.e(logTag, "IOException", e);
            DeviceConnection.getInstance().reconnect();
        }

    }
}
