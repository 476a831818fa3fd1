/*
 * Stand-in for the OBD box: a Bluetooth serial adapter plugged into a car, in place of the RFCOMM link. It answers
 * AT commands (ATRV with the battery voltage, the rest OK) and OBD-II mode 01 (current data), 03 (stored codes) and
 * 07 (pending codes) from the car's state held here; the car's computer answers only while the engine turns
 * (rpm above 0), else NO DATA. Each reply ends with the > prompt, 20 ms after the command. Like a serial link, it
 * is open until closed; reads and writes then fail and unsent replies are lost until isConnected() opens it again.
 */
package com.prirevan.gooddriver.bluetooth;

import android.content.Context;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public final class ObdAdapterStandIn extends DeviceConnect {
    private final Map<Integer, Float> readings = new ConcurrentHashMap<>();
    private final List<String> storedCodes = new CopyOnWriteArrayList<>();
    private final List<String> pendingCodes = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<Byte> out = new LinkedBlockingQueue<>();
    private final ObdConnection session = new SimpleObdConnection(this);
    private volatile float batteryVoltage = 12.6f;
    private volatile int state = 2;
    private volatile int link;

    public ObdAdapterStandIn(Context context) {
        super(context);
    }

    /** Sets a mode 01 reading of the car in its unit (rpm, km/h, g/s, °C, V, %); 0x0C at 0 stops the engine. */
    public ObdAdapterStandIn set(int pid, float value) {
        readings.put(pid, value);
        return this;
    }

    public ObdAdapterStandIn addCode(String code, boolean pending) {
        (pending ? pendingCodes : storedCodes).add(code);
        return this;
    }

    @Override
    public void writeBytes(byte[] buffer, int offset, int length) throws java.io.IOException {
        if (state != 2) {
            throw new java.io.IOException("link closed");
        }
        final int sentOn = link;
        final byte[] bytes = (answer(new String(buffer, offset, length).trim().toUpperCase(Locale.US)) + "\r\r>").getBytes();
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (out) {
                    if (link != sentOn) {
                        return;
                    }
                    for (byte b : bytes) {
                        out.add(b);
                    }
                }
            }
        }.start();
    }

    private String answer(String command) {
        if (command.startsWith("AT")) {
            return command.equals("ATRV") ? String.format(Locale.US, "%.1fV", batteryVoltage) : "OK";
        }
        Float rpm = readings.get(0x0C);
        if (rpm == null || rpm <= 0 || command.length() < 2) {
            return "NO DATA";
        }
        if (command.startsWith("03") || command.startsWith("07")) {
            return codes(command.startsWith("03") ? "43" : "47", command.startsWith("03") ? storedCodes : pendingCodes);
        }
        if (!command.startsWith("01") || command.length() < 4) {
            return "NO DATA";
        }
        int pid = Integer.parseInt(command.substring(2, 4), 16); // a fifth digit is the reply count
        if (pid == 0) {
            long bits = 0;
            for (int p : readings.keySet()) {
                if (p >= 1 && p <= 0x20) {
                    bits |= 1L << (32 - p);
                }
            }
            return "41 00" + bytes(bits, 4);
        }
        Float value = readings.get(pid);
        if (value == null) {
            return "NO DATA";
        }
        return String.format(Locale.US, "41 %02X", pid) + encode(pid, value);
    }

    private static String encode(int pid, float v) {
        switch (pid) {
            case 0x05: case 0x0F: case 0x68:
                return bytes(Math.round(v + 40), 1);
            case 0x0C:
                return bytes(Math.round(v * 4), 2);
            case 0x10:
                return bytes(Math.round(v * 100), 2);
            case 0x42:
                return bytes(Math.round(v * 1000), 2);
            case 0x04: case 0x11: case 0x2F: case 0x49:
                return bytes(Math.round(v * 255 / 100), 1);
            default:
                return bytes(Math.round(v), 1);
        }
    }

    // Codes in groups of three per line, each as two bytes: letter and first digit in the top nibble.
    private static String codes(String header, List<String> list) {
        StringBuilder reply = new StringBuilder();
        int count = Math.max(3, (list.size() + 2) / 3 * 3);
        for (int i = 0; i < count; i++) {
            if (i % 3 == 0) {
                reply.append(i == 0 ? "" : "\r").append(header);
            }
            int raw = 0;
            if (i < list.size()) {
                String code = list.get(i);
                raw = ("PCBU".indexOf(code.charAt(0)) << 14) | Integer.parseInt(code.substring(1), 16);
            }
            reply.append(bytes(raw, 2));
        }
        return reply.toString();
    }

    private static String bytes(long value, int count) {
        StringBuilder s = new StringBuilder();
        for (int i = count - 1; i >= 0; i--) {
            s.append(String.format(Locale.US, " %02X", (value >> (8 * i)) & 0xFF));
        }
        return s.toString();
    }

    @Override
    public int readBytes(byte[] buffer, int offset, int length) throws java.io.IOException {
        Byte b = null;
        while (b == null) {
            if (state != 2) {
                throw new java.io.IOException("link closed");
            }
            try {
                b = out.poll(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
        }
        buffer[offset] = b;
        return 1;
    }

    @Override
    public void close() {
        synchronized (out) {
            state = 0;
            link++;
            out.clear();
        }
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
        state = 2;
        return true;
    }
}
