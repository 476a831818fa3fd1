/*
 * Stand-in for the smart plug in pairing mode (the device the app's Wi-Fi provisioning talks to):
 * a plain UDP host on the gateway address that, once it hears the app's config packets, answers
 * "config%<mac>%<device password>%hv1#<n>" the way a plug reports that it joined the network.
 */
package com.konke.plug;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

public class KonkePlugStandIn {

    public static final int CONFIG_PORT = 15000;

    private final String mac;
    private final String password;
    private DatagramSocket socket;
    private volatile int packetsHeard;

    public KonkePlugStandIn(String mac, String password) {
        this.mac = mac;
        this.password = password;
    }

    public int packetsHeard() {
        return packetsHeard;
    }

    public void start(String address) throws IOException {
        socket = new DatagramSocket(CONFIG_PORT, InetAddress.getByName(address));
        Thread listen = new Thread(() -> {
            byte[] buffer = new byte[1500];
            boolean joined = false;
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    packetsHeard++;
                    if (!joined) {
                        joined = true;
                        byte[] reply = ("config%" + mac + "%" + password + "%hv1#1").getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                } catch (SocketException e) {
                    return;
                } catch (IOException e) {
                    // a broken datagram: keep listening
                }
            }
        }, "KonkePlugStandIn");
        listen.setDaemon(true);
        listen.start();
    }

    public void stop() {
        if (socket != null) {
            socket.close();
        }
    }
}
