package com.prirevan.gooddriver.bluetooth;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Test stand-in for the OBD box: answers AT commands with OK, ATRV with a voltage, and PIDs from a table,
 * each reply 20 ms after the command like a Bluetooth adapter.
 */
public final class LoopbackAdapter extends DeviceConnect {
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<Byte> out = new LinkedBlockingQueue<>();
    private final ObdConnection session = new SimpleObdConnection(this);
    private volatile int state = 2;

    public LoopbackAdapter(Context context) {
        super(context);
    }

    public LoopbackAdapter reply(String command, String reply) {
        replies.put(command, reply);
        return this;
    }

    @Override
    public void writeBytes(byte[] buffer, int offset, int length) {
        String command = new String(buffer, offset, length).trim();
        String reply = replies.get(command);
        if (reply == null) {
            reply = command.equals("ATRV") ? "12.6V" : command.startsWith("AT") ? "OK" : "NO DATA";
        }
        final byte[] bytes = (reply + "\r\r>").getBytes();
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
                for (byte b : bytes) {
                    out.add(b);
                }
            }
        }.start();
    }

    @Override
    public int readBytes(byte[] buffer, int offset, int length) throws IOException {
        try {
            buffer[offset] = out.take();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return 1;
    }

    @Override
    public void close() {
        state = 3;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public ObdConnection getSession() {
        return session;
    }

    @Override
    public boolean isConnected() {
        return state == 2;
    }
}
