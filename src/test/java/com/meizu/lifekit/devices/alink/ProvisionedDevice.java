package com.meizu.lifekit.devices.alink;

import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.Socket;

/** Test helper: a device that has joined the Wi-Fi and reports its uuid to the phone's provisioning port. */
public final class ProvisionedDevice {

    private ProvisionedDevice() {
    }

    /** Connects to port 8000 (waiting up to 10 s for it to open) and posts the uuid; the caller closes the socket. */
    public static Socket reportUuid(String uuid) throws Exception {
        Socket device = null;
        long end = System.currentTimeMillis() + 10000;
        while (device == null) {
            try {
                device = new Socket("127.0.0.1", 8000);
            } catch (java.io.IOException e) {
                assertTrue("no provisioning port", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        }
        OutputStream out = device.getOutputStream();
        out.write(("POST /config HTTP/1.1\r\nContent-Type: application/json\r\n\r\n"
                + "{\"N\": \"uuid\", \"C\": \"" + uuid + "\", \"T\": \"string\"}").getBytes("UTF-8"));
        out.flush();
        return device;
    }
}
