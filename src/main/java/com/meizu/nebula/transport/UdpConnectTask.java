/*
 * Opens a non-blocking datagram channel on the reactor thread, connects it to the hop and marks
 * the channel CONNECTED. A datagram connect only fixes the peer, so there is no CONNECTING step
 * and no OP_CONNECT registration. Any failure marks the channel DISCONNECTED.
 */
package com.meizu.nebula.transport;

import com.meizu.nebula.util.Hop;
import com.meizu.nebula.util.Logger;

import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;

class UdpConnectTask implements java.lang.Runnable {

    final UdpChannel channel;
    final Hop hop;

    UdpConnectTask(UdpChannel channel, Hop hop){
        this.channel = channel;
        this.hop = hop;
    }

    @Override
    public void run() {
        try {
            channel.datagramChannel = DatagramChannel.open();
            channel.isOpen = true;
            channel.datagramChannel.configureBlocking(false);
            channel.datagramChannel.connect(new InetSocketAddress(hop.ip, hop.port));
            channel.setState(Channel.State.CONNECTED);
        } catch (Exception e) {
            Logger.e(channel.tag,e.getMessage());
            channel.setState(Channel.State.DISCONNECTED);
        }
    }

}
