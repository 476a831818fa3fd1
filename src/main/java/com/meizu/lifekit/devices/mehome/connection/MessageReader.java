/*
 * Reads the socket on its own thread and splits the byte stream into packets. Each packet has a
 * 12-byte header whose bytes 0 and 1 are 0xFFF0 and whose bytes 10 and 11 give the payload length.
 * Complete packets are copied and passed to the listener, and device heartbeats only update
 * lastHeartbeat. A stream end or socket error stops the reader and asks DeviceConnection to
 * reconnect.
 */
package com.meizu.lifekit.devices.mehome.connection;

import android.util.Log;

import com.meizu.lifekit.devices.mehome.protocol.ProtoParser;
import com.meizu.lifekit.devices.mehome.protocol2.HexUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;

/**
 * This thread runs during a connection with a remote socket. It handles all
 * incoming transmission.
 */
class MessageReader implements Runnable {
    private static final String TAG = MessageReader.class.getSimpleName();
    private BufferedInputStream inputStream;
    private boolean stopped;
    private Socket socket;
    /**
     * Wall-clock time of the last device heartbeat; it is 0 until one arrives.
     */
    private long lastHeartbeat;
    /**
     * Set through setListener and cleared by stop, so packets read after stop are dropped rather
     * than delivered.
     */
    private MessageListener listener;

    public MessageReader(final Socket socket) {
        this.socket = socket;
        stopped = false;
    }

    public void stop() {
        stopped = true;
        listener = null;
    }

    public void setListener(MessageListener listener){
        this.listener = listener;
    }

    public long getLastHeartbeat() {
        return lastHeartbeat;
    }

    @Override
    public void run() {
        try {
            // If the socket is not connected, run returns at once, without reading or
            // reconnecting.
            if (socket.isConnected()) {
                inputStream = new BufferedInputStream(socket.getInputStream());
                // bytes counts the valid bytes at the start of buffer, which may hold the start of
                // a packet between reads.
                byte[] buffer = new byte[1024];
                int bytes = 0;
                while (!stopped) {
                    if (socket == null || socket.isClosed()) {
                        Log.e(TAG, "socket is close,stop reading input stream");
                        stopped = true;
                        return;
                    }
                    // A full buffer is doubled before reading, so a packet longer than 1024 bytes
                    // still fits: 1024 becomes 2048, then 4096.
                    if (bytes == buffer.length) {
                        buffer = Arrays.copyOf(buffer, bytes * 2);
                    }
                    // Each read appends after the bytes already held. A return of -1 (stream end)
                    // is turned into an IOException, so it reconnects like any other failure.
                    int read = inputStream.read(buffer, bytes, buffer.length - bytes);
                    if (read < 0) {
                        throw new IOException("end of stream");
                    }
                    bytes += read;
                    // handle every whole packet read so far; an unfinished one stays for the next read
                    while (bytes >= 12) {
                        int flag = (buffer[0] & 0xFF) << 8 | (buffer[1] & 0xFF);
                        // packetLength starts as all buffered bytes, so data that matches neither
                        // header branch is discarded whole.
                        int packetLength = bytes;
                        int intLength = ProtoParser.getPayloadLength(buffer);
                        // 12-byte packets carrying this command are heartbeats from the device
                        if (flag == 0xFFF0  && intLength == 0 && 286331153 == ProtoParser.getSenderId(buffer)) {
                            Log.i(TAG, "receive heartbeat from device: " + HexUtils.toHexString(buffer));
                            lastHeartbeat = System.currentTimeMillis();
                            packetLength = 12;
                        } else if(flag == 0xFFF0){
                            // Example: with 20 bytes held and a payload length of 10, the packet
                            // needs 22 bytes. The loop breaks and waits for the next read without
                            // discarding anything.
                            if (intLength + 12 > bytes) {
                                Log.e(TAG, "incomplete MeHomeProto packet, readLength: " + bytes +
                                        " paramLength: " + intLength);
                                break;
                            }
                            byte[] response = new byte[intLength + 12];
                            // The packet is copied out, so the listener gets its own array while
                            // buffer is reused.
                            System.arraycopy(buffer, 0, response, 0, intLength + 12);
                            if(listener!=null) {
                                listener.onMessage(response);
                            }
                            packetLength = intLength + 12;
                            Log.d(TAG, "data=" + HexUtils.toHexString(buffer) +
                                    "\nreadLength: " + bytes + "\nhexParamLength:" + Integer.toHexString
                                    (intLength &
                                    0xFFFF));
                        }else if(buffer[0] != 0){
                            // Non-header data that starts with a zero byte is dropped without a
                            // log.
                            Log.e(TAG, "data is not start with MeHomeProto header,data=" +
                                    HexUtils.toHexString(buffer));
                        }
                        // Consumed bytes are removed by shifting the rest to the front. For
                        // example, 30 bytes held with an 18-byte packet leaves 12 bytes at index 0
                        // for the next pass.
                        bytes -= packetLength;
                        System.arraycopy(buffer, packetLength, buffer, 0, bytes);
                    }
                }
            }
        } catch (SocketException e) {
            // SocketException and other IOExceptions get the same handling, and reconnect does
            // nothing if the user disconnected.
            stopped = true;
            Log.e(TAG, "SocketException", e);
            DeviceConnection.getInstance().reconnect();
        } catch (IOException e) {
            stopped = true;
            Log.e(TAG, "IOException", e);
            DeviceConnection.getInstance().reconnect();
        }
    }
}
