/*
 * Encodes a name, a password and extra bytes into a series of UDP broadcast packets whose lengths,
 * not contents, carry the data. start4 fills a header buffer with a total count, the lengths of
 * the first two blocks, all three blocks and a 16-bit sum. It then starts a UdpLoopTask thread
 * that calls broadcastLoop. That loop resends the whole series until stop sets the shared static
 * stopped flag, and then closes the socket.
 */
package com.d.c;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UdpBroadcaster {
    private static UdpBroadcaster instance = null;

    /**
     * Static and volatile because stop runs on a different thread from the loop that reads it.
     */
    static volatile boolean stopped = false;
    private DatagramPacket broadcastPacket = null;
    private InetAddress broadcastAddress = null;
    private int port;
    private static DatagramSocket udpSocket;
    private static int packetLength;
    /**
     * Written by start4 and read by broadcastLoop; index 0 holds how many header bytes are sent.
     */
    private static byte[] header = new byte[128];
    /**
     * Its bytes are never set, so only the length taken from it varies; every length passed to
     * sendPacket fits in 1500.
     */
    private static byte[] buffer = new byte[1500];
    private static int broadcastPort = 50000;
    /**
     * Set through BroadcastManager when the wlan0 MTU is under 1500.
     */
    private boolean broadcastMode;
    private static int syncPort0 = 1450;
    private static int syncPort1 = syncPort0 + 1;
    private static int syncPort2 = syncPort1 + 1;
    private byte[] firstBlock;
    private byte[] secondBlock;
    private byte[] thirdBlock;

    public static UdpBroadcaster getInstance() {
        if (instance == null) {
            instance = new UdpBroadcaster();
        }
        return instance;
    }

    private UdpBroadcaster() {
        this.firstBlock = new byte[65];
        this.secondBlock = new byte[65];
        this.thirdBlock = new byte[65];
        this.port = 0;
        stopped = false;
    }

    // Sends a broadcast packet whose length carries the encoded value.
    private void sendPacket(int length) {
        try {
            if (this.broadcastMode) {
                // Example in broadcast mode: marker length 1281 drops to 1 and, being under 64,
                // rises to 177; sync length 1450 drops to 170 and stays; a data length such as 272
                // is unchanged.
                if (length > 1280) {
                    length -= 1280;
                }
                if (length < 64) {
                    length += 176;
                }
            }
            this.broadcastPacket = new DatagramPacket(buffer, length, this.broadcastAddress, this.port);
            udpSocket.send(this.broadcastPacket);
            // Each packet is followed by a 10 ms pause, so one pass takes at least 10 ms per
            // packet.
            Thread.sleep(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void broadcastLoop() {
        while (!stopped) {
            try {
                // Set on every pass because packets are addressed with it and the constructor
                // leaves it at 0.
                this.port = broadcastPort;
                // Three sync lengths open each pass, ahead of the header bytes.
                sendPacket(syncPort0);
                sendPacket(syncPort1);
                sendPacket(syncPort2);
                int markerCount = 0;
                byte group = (byte) 1;
                // Example: a 2-byte name, 4-byte password and 5 extra bytes give header[0] = 16.
                // Byte i goes out as group*256 plus its unsigned value, with group cycling 1 to 4,
                // so header[0] is sent as 272. After bytes 3, 7, 11 and 15, markers 1281 to 1284
                // follow.
                for (int i = 0; i < header[0]; i++) {
                    packetLength = (group * 256) + (header[i] & 255);
                    sendPacket(packetLength);
                    if (i % 4 == 3) {
                        markerCount++;
                        packetLength = markerCount + 1280;
                        sendPacket(packetLength);
                    }
                    group = (byte) (group + 1);
                    if (group == (byte) 5) {
                        group = (byte) 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The loop exits only after stop, so the socket opened by start4 is closed once sending
        // ends.
        udpSocket.close();
    }

    public void setBroadcastMode(boolean mode) {
        this.broadcastMode = mode;
    }

    /**
     * BroadcastTask passes name, password and extra bytes in this order, so the name is written
     * right after the three leading header bytes and the password follows it.
     */
    public void start4(byte[] secondBlock, byte[] firstBlock, byte[] thirdBlock) {
        try {
            // The target can be overridden with the smartconfig.broadcast.address system property;
            // if the lookup throws, the address keeps its previous value.
            this.broadcastAddress = InetAddress.getByName(System.getProperty("smartconfig.broadcast.address", "255.255.255.255"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.secondBlock = secondBlock;
        this.firstBlock = firstBlock;
        this.thirdBlock = thirdBlock;
        try {
            udpSocket = new DatagramSocket();
            udpSocket.setBroadcast(true);

            // Counts every byte broadcastLoop sends: three leading bytes, the three blocks and two
            // sum bytes.
            header[0] = (byte) (((this.secondBlock.length + 3) + this.firstBlock.length) + this.thirdBlock.length + 2);
            header[1] = (byte) this.secondBlock.length;
            header[2] = (byte) this.firstBlock.length;
            int curr = 3;
            for (int i = 0; i < this.secondBlock.length; i++) {
                header[curr++] = this.secondBlock[i];
            }

            for (int i = 0; i < this.firstBlock.length; i++) {
                header[curr++] = this.firstBlock[i];
            }

            for (int i = 0; i < this.thirdBlock.length; i++) {
                header[curr++] = this.thirdBlock[i];
            }
            // 16-bit sum of all preceding bytes, appended big-endian
            int crc = 0;
            for (int i = 0; i < curr; i++) {
                crc += header[i] & 255;
            }
            header[curr++] = (byte) ((crc & 65535) >> 8);
            header[curr++] = (byte) (crc & 255);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Sending runs on its own thread so start4 returns at once.
        new Thread(new UdpLoopTask(this)).start();
    }

    public void stop() {
        // Only raises the flag; broadcastLoop notices it after finishing its current pass.
        stopped = true;
    }
}
