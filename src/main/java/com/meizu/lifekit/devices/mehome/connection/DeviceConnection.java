/*
 * Keeps one socket link per process to the MeHome device and routes traffic both ways. Outgoing
 * commands are built by PacketBuilder and handed to the writer through sendBytes, which drops them
 * unless connected is true and a writer exists. dispatchMessage takes raw incoming packets,
 * switches on the sender id, and passes the decoded values to the registered RouterEventListener
 * and SwitchStateListener objects. connect runs a ConnectTask on its own thread. The reader and
 * heartbeat runnables call reconnect on I/O failure, which resets everything and connects again
 * unless disconnect set userDisconnected first.
 */
package com.meizu.lifekit.devices.mehome.connection;

import android.os.Handler;
import android.util.Log;

import com.meizu.lifekit.devices.mehome.protocol.ProtoMessage;
import com.meizu.lifekit.devices.mehome.protocol.ProtoParser;
import com.meizu.lifekit.devices.mehome.protocol2.PacketBuilder;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class DeviceConnection {

    final static String TAG = DeviceConnection.class.getSimpleName();

    volatile int state = 0;
    Thread readerThread;
    Thread writerThread;
    Thread heartbeatThread;

    MessageListener messageListener;
    MessageReader messageReader;
    HeartbeatSender heartbeatSender;
    SocketWriter messageWriter;
    Socket socket;
    Handler handler;

    /**
     * Volatile because these flags are read and written from several threads: callers of
     * sendBytes, and the reader or heartbeat thread inside reconnect.
     */
    volatile boolean connected;
    /**
     * Set by disconnect and cleared by resetConnection. While it is true, reconnect does nothing.
     */
    volatile boolean userDisconnected;
    private boolean recording;
    private Thread connectThread;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile DeviceConnection instance;
    private List<RouterEventListener> deviceListeners = new ArrayList<>
            ();
    private List<SwitchStateListener> settingListeners = new ArrayList<>
            ();


    /**
     * The first call must come from a thread with a Looper, because the constructor creates a
     * Handler bound to the calling thread's Looper.
     */
    public static DeviceConnection getInstance() {
        if (instance == null) {
            synchronized (DeviceConnection.class) {
                if (instance == null) {
                    instance = new DeviceConnection();
                }
            }
        }
        return instance;
    }

    private DeviceConnection() {
        // Messages on this handler, such as the 153 that disconnect posts with a delay, are
        // handled by HeartbeatCallback.
        handler = new Handler(new HeartbeatCallback(this));
        // The single MessageListener for this connection, created once here and not replaced by
        // resetConnection.
        messageListener = new SocketDataForwarder(this);
    }

    /**
     * Wraps data in a ProtoMessage and passes it to messageWriter.enqueue. Nothing is sent, only
     * logged, when not connected, when data is null, or when no writer exists. A false return from
     * enqueue is also only logged.
     */
    private void sendBytes(byte[] data) {
        if (connected) {
            if (data != null && messageWriter != null) {
                ProtoMessage message = new ProtoMessage(data);
                if (!messageWriter.enqueue(message)) {
                    Log.e(TAG, "add Task error");
                }
            } else {
                Log.e(TAG, "msg null or mOutputRunnable == null!");
            }
        } else {
            Log.e(TAG, "you had not connect the device");
        }
    }

    /**
     * Synchronized on the instance, so packets are handled one at a time. getSenderId returns -1
     * for arrays under 12 bytes, which falls to the default branch and is only logged.
     */
    synchronized void dispatchMessage(byte[] result) {
        int senderId = ProtoParser.getSenderId(result);
        switch (senderId) {
            case 32784:
                // Success is read from the first payload byte (index 12). A packet with no payload
                // counts as a failure.
                boolean isSuccess = result.length > 12 && (result[12] & 0xFF) == 1;
                Log.w(TAG, "CMD_FORMAT_SD_CARD_REPLY," + "Success=" + isSuccess);
                break;
            case 1:
                Log.d(TAG, "CMD_SYNC_PRODUCT_INFO");
                // Bytes 4 and 5 of this packet, read by getSequence, are stored in
                // PacketBuilder.deviceType.
                PacketBuilder.deviceType = ProtoParser.getSequence(result);
                // The heartbeat and writer threads are started only while still in state NEW. A
                // repeat of this packet therefore never calls start twice, which Thread would
                // reject with IllegalThreadStateException.
                if (heartbeatThread != null && !heartbeatThread.isAlive() && heartbeatThread
                        .getState() == Thread.State.NEW) {
                    heartbeatThread.start();
                }
                if (writerThread != null && !writerThread.isAlive() && writerThread.getState
                        () == Thread.State.NEW) {
                    writerThread.start();
                }

                // All four values come from this packet's payload. A payload of 00 01 00 00 0E 10
                // 00 2A gives code 1, seconds 3600 and CPUusage 42, and the MAC comes from the
                // last six payload bytes. Each getter gives -1 (null for the MAC) when the payload
                // is too short.
                int code = ProtoParser.getPayloadFirstShort(result);
                int seconds = ProtoParser.getPayloadInt(result);
                int CPUusage = ProtoParser.getPayloadShortAt6(result);
                String mac = ProtoParser.getDeviceMac(result);
                for (RouterEventListener listener : deviceListeners) {
                    listener.onStatusUpdate(code, seconds, CPUusage, mac);
                }
                break;
            case 4098:
                Log.d(TAG, "CMD_ACCESS_AUTH2");
                break;

            case 28678: {
                Log.d(TAG, "CMD_SETFUNC_SNAPSHOT_ASSOCIATE_VIDEO_REPLY");
                // Listeners get true only when the first payload byte is exactly 1. A missing
                // payload or any other value gives false.
                int switchEnabled = result.length > 12 ? result[12] : 0;
                for (SwitchStateListener listener : settingListeners) {
                    listener.onSwitchChanged(switchEnabled == 1);
                }
                break;
            }
            case 28676:
                Log.d(TAG, "CMD_SETFUNC_PLAY_VOLUME_REPLY");
                // onPowerChanged gets true only for a first payload byte of 1, by the same rule.
                int volumeInt = result.length > 12 ? result[12] : 0;
                for (SwitchStateListener listener : settingListeners) {
                    listener.onPowerChanged(volumeInt == 1);
                }
                break;

            case 28682: {
                Log.d(TAG, "CMD_SETFUNC_GSENSOR_LEVEL_REPLY");
                // onLedChanged gets true only for a first payload byte of 1.
                int levelValue = result.length > 12 ? result[12] : 0;
                for (SwitchStateListener listener : settingListeners) {
                    listener.onLedChanged(levelValue == 1);
                }
                break;
            }
            case 12289:
                Log.d(TAG, "CMD_COMMON_VIDEO_JSON_UPDATE");
                // The payload is copied from offset 12 using the length in bytes 10 and 11, so
                // result must hold at least 12 + length bytes, or arraycopy throws. Listeners
                // receive the payload decoded as UTF-8.
                int length = ProtoParser.getPayloadLength(result);
                byte[] data = new byte[length];
                System.arraycopy(result, 12, data, 0, length);
                String info = ProtoParser.decodeUtf8(data);
                for (RouterEventListener listener : deviceListeners) {
                    listener.onMacChanged(info);
                }
                break;

            case 12291: {
                Log.d(TAG, "CMD_ALARM_VIDEO_JSON_UPDATE");
                // Same payload extraction as the case above; the text goes to onTokenChanged.
                int intLength = ProtoParser.getPayloadLength(result);
                byte[] byteResponse = new byte[intLength];
                System.arraycopy(result, 12, byteResponse, 0, intLength);
                String json = ProtoParser.decodeUtf8(byteResponse);
                for (RouterEventListener listener : deviceListeners) {
                    listener.onTokenChanged(json);
                }
                break;
            }
            case 12290:
                Log.d(TAG, "CMD_ALARM_JPG_JSON_UPDATE");
                // Unlike the other JSON cases, this one first checks the checksum in bytes 2 and
                // 3. On a mismatch the packet is dropped with a log.
                boolean isValid = ProtoParser.isChecksumValid(result);
                if (isValid) {
                    int paramLength = ProtoParser.getPayloadLength(result);
                    byte[] bytes = new byte[paramLength];
                    System.arraycopy(result, 12, bytes, 0, paramLength);
                    String instruction = ProtoParser.decodeUtf8(bytes);
                    for (RouterEventListener listener : deviceListeners) {
                        listener.onNameChanged(instruction);
                    }
                } else {
                    Log.e(TAG, "verification Checksum error");
                }

                break;
            case 24577:
                Log.d(TAG, "CMD_SYSTEMTIME_NEED_FORCE_UPDATE");
                // The request is answered at once by queueing a set-time packet, which goes out
                // only while connected.
                byte[] setTimeMsg = PacketBuilder.buildSetTime();
                sendBytes(setTimeMsg);
                break;
            case 286331155:
                Log.d(TAG, "CMD_DISCONNECT_BY_SERVER");
                // Listeners are told of the disconnect, but connected and the threads are left
                // unchanged here.
                for (RouterEventListener listener : deviceListeners) {
                    listener.onDisconnected();
                }
                break;
            case 12292:
                Log.d(TAG, "CMD_STOP_RECORD_READY");
                for (RouterEventListener listener : deviceListeners) {
                    listener.onConnected();
                }
                break;
            default:
                Log.e(TAG, "receive msg undefine");
                break;
        }

    }

    /**
     * Order matters. userDisconnected is set first, so the reconnect call made by the interrupted
     * heartbeat thread does nothing. The buildHeartbeat packet is queued while connected is still
     * true, because sendBytes drops everything once it is false. The writer is not stopped here.
     */
    private void disconnectFromDevice() {
        synchronized (DeviceConnection.class) {
            userDisconnected = true;
            stopReader();
            stopHeartbeat();
            sendBytes(PacketBuilder.buildHeartbeat());
            connected = false;
        }
    }

    private void stopAllThreads() {
        stopReader();
        stopHeartbeat();
        stopWriter();
    }

    /**
     * The runnable's stop flag is always set. The thread is interrupted and both references
     * cleared only while the thread is alive; otherwise the references are kept.
     */
    private void stopReader() {
        if (messageReader != null) {
            messageReader.stop();
        }
        if (readerThread != null && readerThread.isAlive()) {
            readerThread.interrupt();
            messageReader = null;
            readerThread = null;
        }
    }

    private void stopHeartbeat() {
        if (heartbeatSender != null) {
            heartbeatSender.stop();
        }
        if (heartbeatThread != null && heartbeatThread.isAlive()) {
            heartbeatThread.interrupt();
            heartbeatSender = null;
            heartbeatThread = null;
        }
    }

    /**
     * Same pattern as stopReader, for the writer: set the stop flag, then interrupt and forget the
     * thread only if it is alive.
     */
    final void stopWriter() {
        if (messageWriter != null) {
            messageWriter.stop();
        }
        if (writerThread != null && writerThread.isAlive()) {
            writerThread.interrupt();
            messageWriter = null;
            writerThread = null;
        }

    }

    /**
     * socket is set to null only after a successful close. If close throws, the field keeps the
     * socket.
     */
    final void closeSocket() {
        // Close the socket
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e1) {
                Log.e(TAG, "IOException in disconnect mSocket.close()", e1);
            }
        }
    }

    /**
     * sendIntCommand, sendBooleanCommand and sendSetIntCommand each build one packet and pass it
     * to sendBytes, so while disconnected they only log.
     */
    public void sendIntCommand(int param) {
        byte[] setVolume = PacketBuilder.buildSetVolume(param);
        sendBytes(setVolume);
    }

    /**
     * Null listeners are ignored. The same listener added twice is stored twice and called twice
     * for each event.
     */
    public void addDeviceListener(RouterEventListener listener) {
        if (listener != null) {
            deviceListeners.add(listener);
        }
    }

    public void addSettingListener(SwitchStateListener listener) {
        if (listener != null) {
            settingListeners.add(listener);
        }
    }

    public void sendBooleanCommand(boolean enable) {
        byte[] setSwitch = PacketBuilder.buildSetSwitch(enable);
        sendBytes(setSwitch);
    }

    /**
     * 设置GSensor
     */
    public void sendSetIntCommand(int value) {
        byte[] setGsensorLevel = PacketBuilder.buildSetGSensorLevel(value);
        sendBytes(setGsensorLevel);
    }

    /**
     * remove drops only the first occurrence of a listener that was added more than once.
     */
    public void removeDeviceListener(RouterEventListener listener) {
        if (listener != null) {
            deviceListeners.remove(listener);
        }
    }

    public void removeSettingListener(SwitchStateListener listener) {
        if (listener != null) {
            settingListeners.remove(listener);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Synchronized, so two callers cannot both start a ConnectTask. A call made while a connect
     * thread is alive returns, unless it comes from that very thread. Any pending 153 message is
     * removed before the new attempt.
     */
    public synchronized void connect() {
        if (!connected) {
            if (connectThread != null && connectThread.isAlive()
                    && connectThread != Thread.currentThread()) {
                Log.w(TAG, "MeHome connection is in progress already!");
                return;
            }
            handler.removeMessages(153);
            connectThread = new Thread(new ConnectTask(this));
            connectThread.start();
        } else {
            Log.w(TAG, "MeHome has been connected already!");
        }
    }

    /**
     * Takes the class lock that disconnectFromDevice also takes; Java monitors are reentrant, so
     * the nested lock does not block. Pending 136 messages are cancelled, and 153 is posted to run
     * after 500 ms.
     */
    public void disconnect() {
        synchronized (DeviceConnection.class) {
            handler.removeMessages(136);
            disconnectFromDevice();
            handler.sendEmptyMessageDelayed(153, 500);
        }
    }

    /**
     * Queues the packet from PacketBuilder.buildGetConfig.
     */
    public synchronized void requestStatus() {
        byte[] msg = PacketBuilder.buildGetConfig();
        sendBytes(msg);
    }

    /**
     * recording changes only while connected. It is set as soon as the packet is queued, not when
     * the device answers.
     */
    public void startRecording() {
        if (connected) {
            sendBytes(PacketBuilder.buildGetStatus());
            recording = true;
        }
    }

    public void stopRecording() {
        if (connected) {
            sendBytes(PacketBuilder.buildGetInfo());
            recording = false;
        }
    }

    /**
     * connected is cleared first, so sendBytes rejects new packets during teardown.
     * userDisconnected is cleared, so later failures may reconnect again. Threads are stopped
     * before the socket is closed.
     */
    public synchronized void resetConnection() {
        connected = false;
        userDisconnected = false;
        stopAllThreads();
        closeSocket();
    }

    /**
     * Called by the reader and heartbeat threads on I/O errors. It does nothing after disconnect
     * until resetConnection clears the flag.
     */
    void reconnect() {
        if (!userDisconnected) {
            resetConnection();
            connect();
        }
    }
}
