package com.d.b;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Second length encoder: each data byte goes out as an index packet then a value packet. */
public class SecondaryBroadcaster {
    private static SecondaryBroadcaster instance = null;
    static volatile boolean stopped = false;
    private static final int PORT = 50001;
    private final byte[] buffer = new byte[1500];
    private DatagramSocket udpSocket;
    private InetAddress broadcastAddress;
    private byte[] data = new byte[0];

    public static SecondaryBroadcaster getInstance() {
        if (instance == null) {
            instance = new SecondaryBroadcaster();
        }
        return instance;
    }

    private void sendPacket(int length) throws Exception {
        udpSocket.send(new DatagramPacket(buffer, length, broadcastAddress, PORT));
        Thread.sleep(10);
    }

    final void broadcastLoop() {
        while (!stopped) {
            try {
                sendPacket(1400);
                sendPacket(1400 + data.length);
                for (int i = 0; i < data.length && !stopped; i++) {
                    sendPacket(600 + i);
                    sendPacket(80 + (data[i] & 255));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        udpSocket.close();
    }

    public void start(byte[] name, byte[] password, byte[] extra) {
        try {
            broadcastAddress = InetAddress.getByName(System.getProperty("smartconfig.broadcast.address", "255.255.255.255"));
            udpSocket = new DatagramSocket();
            udpSocket.setBroadcast(true);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        data = new byte[name.length + password.length + extra.length + 2];
        data[0] = (byte) name.length;
        data[1] = (byte) password.length;
        System.arraycopy(name, 0, data, 2, name.length);
        System.arraycopy(password, 0, data, 2 + name.length, password.length);
        System.arraycopy(extra, 0, data, 2 + name.length + password.length, extra.length);
        new Thread(new SecondaryLoopTask(this)).start();
    }

    public void stop() {
        stopped = true;
    }
}
