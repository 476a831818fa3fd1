/*
 * Drives one session's socket I/O from channel events. It reads each inbound frame as a 6-byte
 * header followed by a body of the length the header states, hands the frame to the manager,
 * writes queued SendBuffers in order, and copies the channel state into the manager. All progress
 * is kept in SessionManager fields (dataReceiver, sendQueue, state, connectTimerId), so each
 * callback resumes where the last one stopped. A read or write may therefore finish over several
 * calls.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.proto.AuthMessage;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.transport.Channel;
import com.meizu.nebula.util.Logger;
import com.meizu.push.crypto.Crypto;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class ChannelCallback implements Channel.Callback {
    final SessionManager manager;

    ChannelCallback(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReadable(Channel channel) {
        // Header phase. It runs only until the 6-byte header buffer is full; a partial read just
        // accumulates and waits for the next readable event.
        if (!manager.dataReceiver.complete && manager.dataReceiver.headerBuffer.hasRemaining()) {
            int count = channel.read(manager.dataReceiver.headerBuffer);
            if (count > 0 && !manager.dataReceiver.headerBuffer.hasRemaining()) {
                ((Buffer) manager.dataReceiver.headerBuffer).flip();
                manager.dataReceiver.header = new NebulaHeader(manager.dataReceiver.headerBuffer);

                Logger.d("TransaxManager", "======, onReadable, nebulaHeader: " + manager.dataReceiver.header+", signal: "+manager.dataReceiver.header.getSignal());
                // A length above 4096 would overflow bodyBuffer, which has that capacity, so the
                // frame is discarded and the channel dropped. Because complete stays false, the
                // body phase below is skipped.
                if (manager.dataReceiver.header.getLength() > 4096 || manager.dataReceiver.header.getLength() < 0) {
                    Logger.e("TransaxManager", "[mChannelCallback.onReadable] content length " +
                            "must be [0-4k], length = " + manager.dataReceiver.header.getLength());
                    manager.dataReceiver.reset();
                    channel.setState(Channel.State.DISCONNECTED);
                } else {
                    // Limiting bodyBuffer to the stated length makes hasRemaining() the
                    // end-of-body test. For example, with length 100 the body is done once 100
                    // bytes have arrived. Execution falls through, so body bytes already available
                    // are read in this same call.
                    manager.dataReceiver.complete = true;
                    ((Buffer) manager.dataReceiver.bodyBuffer).limit(manager.dataReceiver.header.getLength());
                }
            }
        }

        if (manager.dataReceiver.complete) {
            if (manager.dataReceiver.header.getLength() > 0) {
                if (manager.dataReceiver.bodyBuffer.hasRemaining()) {
                    int count = channel.read(manager.dataReceiver.bodyBuffer);
                    if (count > 0 && !manager.dataReceiver.bodyBuffer.hasRemaining()) {
                        // A frame with signal NONE is read fully but dropped, and the reset below
                        // runs either way.
                        if (manager.dataReceiver.header.getSignal() != NebulaHeader.Signal.NONE) {
                            Logger.d("TransaxManager", "ready to callback to user !!!");
                            ((Buffer) manager.dataReceiver.bodyBuffer).flip();

                            if (manager.dataReceiver.header.getSignal() == NebulaHeader.Signal.CONTROL_CLIENT) {
                                manager.onControlClient(manager.dataReceiver);
                            } else {
                                manager.onDataRecv(manager.dataReceiver);
                            }
                        } else {
                            Logger.w("TransaxManager", "signal not allowed !!!");
                        }
                        // The handlers receive the flipped buffer, and this reset clears it for
                        // reuse, so they must consume the body before returning.
                        manager.dataReceiver.reset();
                    }
                }
            } else {
                // A zero-length frame needs no body read and finishes at once; only PING has any
                // effect.
                if (manager.dataReceiver.header.getSignal() == NebulaHeader.Signal.PING) {
                    //keep alive
                    manager.keepAlive.onPingReceived();
                }
                manager.dataReceiver.reset();
            }
        }
    }

    @Override
    public void onStateChanged(Channel channel) {
        // The send tasks choose between writing and reconnecting from manager.state, so it is
        // updated first.
        manager.state = channel.getState();

        Logger.d("TransaxManager", "[onStateChanged] channel's state = " + manager.state);

        if (manager.state == Channel.State.CONNECTED) {
            // Either outcome ends the connect attempt, so the connect timer is cancelled and its
            // id forgotten.
            manager.alarm.cancel(manager.connectTimerId);
            manager.connectTimerId = null;

            manager.monitor.onConnected();
            manager.dataReceiver.reset();
            channel.interestOpts(1);

            // start keepAlive
            manager.keepAlive.start();

            Crypto.setKey(null);

            manager.config.client.getPushManager().onConnected();
        } else if (manager.state == Channel.State.DISCONNECTED) {
            manager.alarm.cancel(manager.connectTimerId);
            manager.connectTimerId = null;

            manager.keepAlive.onDisconnected();

            // stop keepAlive
            manager.keepAlive.stop();

            AuthMessage.AuthResponse authRet = manager.config.client.getPushManager().getAuthResponse();
            // The monitor is told, and the stored auth response and token are cleared, only when
            // there is no auth response or it reported status 200.
            if (authRet == null || (authRet.hasStatus() && authRet.getStatus() == 200)) {
                manager.monitor.onDisconnected();
                manager.config.client.getPushManager().setAuthResponse((AuthMessage.AuthResponse) null);
                manager.config.client.getPushManager().setAuthToken((String)null);
            }
        }

        // The listener hears every state, not only CONNECTED and DISCONNECTED.
        if (manager.config.client.getConfig().getStateListener() != null) {
            manager.config.client.getConfig().getStateListener().onStateChanged(manager.state);
        }
    }

    @Override
    public void onWriteable(Channel channel) {
        SendBuffer buffer;

        synchronized (manager.sendQueue) {
            // Only the head buffer is written, and it stays queued until it is fully sent.
            buffer = manager.sendQueue.peekFirst();
        }

        if (buffer != null && buffer.offset < buffer.data.length) {
            int length = buffer.data.length - buffer.offset;
            int write = channel.write(ByteBuffer.wrap(buffer.data, buffer.offset, length));

            // A negative result removes the buffer and reports it as failed; its remaining bytes
            // are never retried.
            if (write < 0) {
                synchronized (manager.sendQueue) {
                    manager.sendQueue.pollFirst();
                }
                manager.onDataSend(buffer, false);
            } else {
                // Example: with 100 bytes and 60 written, offset becomes 60 and the buffer stays
                // at the head. The next call writes the last 40, then the buffer is removed and
                // reported as sent.
                buffer.offset += write;

                if (buffer.offset == buffer.data.length) {
                    synchronized (manager.sendQueue) {
                        manager.sendQueue.pollFirst();
                    }
                    manager.onDataSend(buffer, true);
                }
            }
        }

        synchronized (manager.sendQueue) {
            // With nothing left to send, interest goes back to 1; enqueuing sets it to 5 again.
            if (manager.sendQueue.isEmpty()) {
                channel.interestOpts(1);
            }
        }
    }
}
