/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/** SSDP over UDP. The group address and port can be set through system properties cling.ssdp.address/port. */
public class SwitchableRouterImpl implements Router {

    public interface Receiver {
        void received(DatagramPacket packet);
    }

    public static class RouterLockAcquisitionException extends Exception {
        public RouterLockAcquisitionException(String message) {
            super(message);
        }
    }

    private MulticastSocket socket;
    private Thread thread;
    private Receiver receiver;

    public static InetAddress groupAddress() throws IOException {
        return InetAddress.getByName(System.getProperty("cling.ssdp.address", "239.255.255.250"));
    }

    public static int groupPort() {
        return Integer.parseInt(System.getProperty("cling.ssdp.port", "1900"));
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public synchronized boolean enable() throws RouterLockAcquisitionException {
        if (socket != null) {
            return false;
        }
        try {
            final MulticastSocket s = new MulticastSocket(0);
            socket = s;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = new byte[8192];
                    while (!s.isClosed()) {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        try {
                            s.receive(p);
                        } catch (IOException e) {
                            return;
                        }
                        Receiver r = receiver;
                        if (r != null) {
                            r.received(p);
                        }
                    }
                }
            }, "cling-ssdp");
            thread.setDaemon(true);
            thread.start();
            return true;
        } catch (IOException e) {
            socket = null;
            return false;
        }
    }

    public synchronized boolean disable() throws RouterLockAcquisitionException {
        if (socket == null) {
            return false;
        }
        socket.close();
        socket = null;
        thread = null;
        return true;
    }

    public synchronized boolean isEnabled() {
        return socket != null;
    }

    @Override
    public void broadcast(byte[] bytes) {
        MulticastSocket s;
        synchronized (this) {
            s = socket;
        }
        if (s == null) {
            return;
        }
        try {
            s.send(new DatagramPacket(bytes, bytes.length, groupAddress(), groupPort()));
        } catch (IOException e) {
            // a send on a lost network is dropped, like a lost datagram
        }
    }

    @Override
    public void shutdown() {
        try {
            disable();
        } catch (RouterLockAcquisitionException e) {
            // not reached
        }
    }
}
