package com.meizu.nebula.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.util.Hop;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TcpChannelTest {

    @Test
    public void reactorConnectsReadsAFrameHeaderAndSeesTheServerClose() throws Exception {
        final List<String> seen = new CopyOnWriteArrayList<>();
        final CountDownLatch closed = new CountDownLatch(1);
        final ByteBuffer in = ByteBuffer.allocate(64);
        TransportChannel reactor = new TransportChannel(null);
        reactor.start();
        ServerSocket server = new ServerSocket(0);
        try {
            TcpChannel channel = new TcpChannel(reactor, new Channel.Callback() {
                public void onStateChanged(Channel c) {
                    seen.add(c.getState().name());
                    if (c.getState() == Channel.State.CONNECTED) c.interestOpts(SelectionKey.OP_READ);
                    if (c.getState() == Channel.State.DISCONNECTED) closed.countDown();
                }
                public void onReadable(Channel c) { c.read(in); }
                public void onWriteable(Channel c) {}
            });
            channel.connect(new Hop("127.0.0.1", server.getLocalPort()));
            Socket peer = server.accept();
            NebulaHeader header = new NebulaHeader();
            header.setSignal(NebulaHeader.Signal.PING);
            header.setRequest(true);
            header.setLength(300);
            peer.getOutputStream().write(header.getContents());
            peer.getOutputStream().flush();
            Thread.sleep(200);
            peer.close();
            assertTrue(closed.await(5, TimeUnit.SECONDS));
            assertEquals(Channel.State.DISCONNECTED, channel.getState());
        } finally {
            server.close();
            reactor.stop();
        }
        assertEquals("[CONNECTED, DISCONNECTED]", seen.toString().replace("CONNECTING, ", ""));
        in.flip();
        NebulaHeader got = new NebulaHeader(in);
        assertEquals(NebulaHeader.Signal.PING, got.getSignal());
        assertTrue(got.isRequest());
        assertEquals(300, got.getLength());
    }

    @Test
    public void aLinkResetByTheServerDisconnects() throws Exception {
        final CountDownLatch closed = new CountDownLatch(1);
        TransportChannel reactor = new TransportChannel(null);
        reactor.start();
        ServerSocket server = new ServerSocket(0);
        try {
            TcpChannel channel = new TcpChannel(reactor, new Channel.Callback() {
                public void onStateChanged(Channel c) {
                    if (c.getState() == Channel.State.CONNECTED) c.interestOpts(SelectionKey.OP_READ);
                    if (c.getState() == Channel.State.DISCONNECTED) closed.countDown();
                }
                public void onReadable(Channel c) { c.read(ByteBuffer.allocate(64)); }
                public void onWriteable(Channel c) {}
            });
            channel.connect(new Hop("127.0.0.1", server.getLocalPort()));
            Socket peer = server.accept();
            Thread.sleep(200);
            peer.setSoLinger(true, 0); // the server drops the link with a reset
            peer.close();
            assertTrue(closed.await(5, TimeUnit.SECONDS));
        } finally {
            server.close();
            reactor.stop();
        }
    }
}
