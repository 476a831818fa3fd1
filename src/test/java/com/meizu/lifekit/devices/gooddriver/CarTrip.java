package com.meizu.lifekit.devices.gooddriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.prirevan.gooddriver.bluetooth.ObdAdapterStandIn;
import com.prirevan.gooddriver.manager.DrivingManager;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The car tests' box and trip: joins the box to the app's Bluetooth link, gives the box's record as the driving
 * server issues it, and ends a test's trip.
 */
public final class CarTrip {

    /** Ends a car test's trip: stops driving as the app does, waits for the trip to end, then drops the car singletons. */
    public static void stop(Application app) throws InterruptedException {
        GoodDriverDeviceManager.getInstance(app).disableDrivingDevice();
        for (int i = 0; i < 300 && shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(sent -> "com.prirevan.gooddriver.ACTION_DRIVING_STOP".equals(sent.getAction())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(GoodDriverDeviceManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DrivingManager.class, "instance", null);
    }

    /** The box's record: its Bluetooth address encrypted with a key made from the mark code. */
    public static String deviceInfo(String mark, String mac) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(mark.getBytes("utf-8")), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(mac.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return new JSONObject().put("markCode", mark).put("uuid", hex.toString()).toString();
    }

    /**
     * Joins Robolectric's RFCOMM socket to the box at mac: each command line the app writes goes to the box, its reply
     * back. Interrupt the returned pump to end it.
     */
    public static Thread join(String mac, ObdAdapterStandIn box) throws IOException {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        PipedInputStream fromApp = shadowOf(socket).getOutputStreamSink();
        PipedOutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        Thread pump = new Thread(() -> {
            StringBuilder line = new StringBuilder();
            byte[] reply = new byte[1];
            try {
                while (true) {
                    if (fromApp.available() == 0) { // the app writes unflushed, which a blocked pipe read waits out
                        Thread.sleep(5);
                        continue;
                    }
                    int c = fromApp.read();
                    if (c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    box.write(line.toString().getBytes());
                    line.setLength(0);
                    do {
                        box.readBytes(reply, 0, 1);
                        toApp.write(reply[0]);
                    } while (reply[0] != '>');
                    toApp.flush();
                }
            } catch (IOException | InterruptedException e) {
                // the link or the test ended
            }
        });
        pump.start();
        return pump;
    }
}
