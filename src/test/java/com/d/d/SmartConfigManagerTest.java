package com.d.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartConfigManagerTest {

    @Test
    public void devicePostAfterBroadcastReachesCallback() throws Exception {
        System.setProperty("smartconfig.broadcast.address", "127.0.0.1");
        final AtomicReference<String> body = new AtomicReference<>();
        final CountDownLatch got = new CountDownLatch(1);
        SmartConfigManager manager = SmartConfigManager.getInstance();
        manager.start5("home", "secret", 0x0100A8C0, new SmartConfigCallback() {
            public void onMtu(int mtu) {}
            public void onMessage(String msg) { body.set(msg); got.countDown(); }
        });
        try {
            Socket device = deviceConnects();
            String json = post(device);
            InputStream in = device.getInputStream();
            byte[] head = new byte[12];
            int n = in.read(head);
            assertEquals("HTTP/1.1 202", new String(head, 0, n, "UTF-8"));
            assertTrue(got.await(5, TimeUnit.SECONDS));
            assertEquals(json, body.get());
            device.close();
        } finally {
            manager.stop();
        }
    }

    @Test
    public void startAfterThePortWasBusyListensForTheDevice() throws Exception {
        System.setProperty("smartconfig.broadcast.address", "127.0.0.1");
        final CountDownLatch got = new CountDownLatch(1);
        SmartConfigCallback callback = new SmartConfigCallback() {
            public void onMtu(int mtu) {}
            public void onMessage(String msg) { got.countDown(); }
        };
        SmartConfigManager manager = SmartConfigManager.getInstance();
        ServerSocket busy = new ServerSocket();
        busy.setReuseAddress(true);
        busy.bind(new InetSocketAddress(8000));
        manager.start5("home", "secret", 0x0100A8C0, callback);
        busy.close();
        manager.start5("home", "secret", 0x0100A8C0, callback);
        try {
            Socket device = deviceConnects();
            assertNotNull("nothing listens on port 8000 after the second start", device);
            post(device);
            assertTrue(got.await(5, TimeUnit.SECONDS));
            device.close();
        } finally {
            manager.stop();
        }
    }

    /** The device's side: connects to the phone's port 8000, trying for up to 5 s; null when nothing listens. */
    private static Socket deviceConnects() throws InterruptedException {
        Socket device = null;
        for (int i = 0; device == null && i < 50; i++) {
            try {
                device = new Socket("127.0.0.1", 8000);
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        return device;
    }

    /** The device posts its configuration answer; returns the body posted. */
    private static String post(Socket device) throws Exception {
        String json = "{\"uuid\":\"ABC-123\"}";
        OutputStream out = device.getOutputStream();
        out.write(("POST /config HTTP/1.1\r\nContent-Length: " + json.length() + "\r\n\r\n" + json).getBytes("UTF-8"));
        out.flush();
        return json;
    }
}
