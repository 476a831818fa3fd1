/* Stand-in for the Hi-Flying SmartLink Wi-Fi provisioning SDK (device SDK, not served). It sends the Wi-Fi
 * name and password in UDP datagrams (address and port: system properties hf.smartlink.address/port) until a
 * device answers with its JSON (mac, uuid) or 50 s pass. */
package com.hf.smartlink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class HFSmartlinkService {

    private static HFSmartlinkService instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile HFProvisonCallBack current;

    public static synchronized HFSmartlinkService getInstence() {
        if (instance == null) {
            instance = new HFSmartlinkService();
        }
        return instance;
    }

    public void startProvison(final HFProvisonCallBack callback, final String ssid, final String password, Context context) {
        current = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    DatagramSocket socket = new DatagramSocket();
                    socket.setBroadcast(true);
                    socket.setSoTimeout(1000);
                    InetAddress to = InetAddress.getByName(System.getProperty("hf.smartlink.address", "255.255.255.255"));
                    int port = Integer.parseInt(System.getProperty("hf.smartlink.port", "49999"));
                    byte[] data = (ssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
                    long end = System.currentTimeMillis() + 50000;
                    byte[] buf = new byte[1024];
                    while (current == callback && result == null && System.currentTimeMillis() < end) {
                        socket.send(new DatagramPacket(data, data.length, to, port));
                        DatagramPacket reply = new DatagramPacket(buf, buf.length);
                        try {
                            socket.receive(reply);
                            result = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8);
                        } catch (SocketTimeoutException e) {
                            // send again
                        }
                    }
                    socket.close();
                } catch (Exception e) {
                    result = null;
                }
                final String answer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current != callback) {
                            return;
                        }
                        if (answer != null) {
                            callback.success(answer);
                        } else {
                            callback.fail("provision timeout");
                        }
                    }
                });
            }
        }, "hf-smartlink").start();
    }

    public void stopProvison(HFProvisonCallBack callback) {
        current = null;
    }
}
