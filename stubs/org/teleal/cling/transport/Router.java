/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.transport;

public interface Router {
    /** Sends one datagram to the SSDP multicast group. */
    void broadcast(byte[] bytes);

    void shutdown();
}
