/*
 * Holds one inbound frame across several reads: a 6-byte header buffer, a 4096-byte body buffer,
 * the parsed header, and a flag set once the header is accepted.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.proto.NebulaHeader;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class ReadState {
    final SessionManager manager;
    public NebulaHeader header;
    public ByteBuffer headerBuffer;
    public ByteBuffer bodyBuffer;
    public boolean complete;

    public ReadState(SessionManager manager) {
        this.manager = manager;
        headerBuffer = ByteBuffer.allocate(6);
        bodyBuffer = ByteBuffer.allocate(4096);
        reset();
    }

    /**
     * Rewinds both buffers to full capacity, which undoes the body limit, and returns to the
     * header phase; the header field is left as it is.
     */
    public void reset() {
        ((Buffer) headerBuffer).clear();
        ((Buffer) bodyBuffer).clear();
        complete = false;
    }
}
