/*
 * Opens a non-blocking TCP socket on the reactor thread and starts connecting to the hop. An
 * immediate connect marks the channel CONNECTED. Otherwise it becomes CONNECTING and registers for
 * OP_CONNECT, so the reactor finishes the connect in handleConnect. Any failure marks the channel
 * DISCONNECTED.
 */
package com.meizu.nebula.transport;

import com.meizu.nebula.util.Hop;
import com.meizu.nebula.util.Logger;

import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

class TcpConnectTask implements java.lang.Runnable {

    final TcpChannel channel;
    final Hop hop;

    TcpConnectTask(TcpChannel channel, Hop hop){
        this.channel = channel;
        this.hop = hop;
    }

    @Override
    public void run() {
        try {
            channel.socket = SocketChannel.open();
            // Set before any step that can throw, so the DISCONNECTED path closes the socket.
            channel.isOpen = true;
            channel.socket.configureBlocking(false);
            boolean connected = channel.socket.connect(new InetSocketAddress(hop.ip, hop.port));
            if (connected){
                channel.setState(Channel.State.CONNECTED);
            }
            else{
                channel.setState(Channel.State.CONNECTING);
                channel.socket.register(channel.mReactor.selector, SelectionKey.OP_CONNECT, channel);
            }
        } catch (Exception e) {
            Logger.e(channel.tag, e.getMessage());
            channel.setState(Channel.State.DISCONNECTED);
        }
    }
}
