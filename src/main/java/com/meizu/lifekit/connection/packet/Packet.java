/*
 * Carries one packet: a device header, a fixed 256-byte data array and a recorded length.
 * createProcessor uses CodecFactory to pick a codec from the header's type. It returns a
 * BufProcessor over this packet's own array, so anything encoded through it lands directly in
 * getData().
 */
package com.meizu.lifekit.connection.packet;

import com.meizu.lifekit.connection.ble.DeviceAddress;
import com.meizu.lifekit.connection.codec.BufProcessor;
import com.meizu.lifekit.connection.codec.CodecFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public class Packet {

    /**
     * Starts true; because it is atomic, other threads can read and flip it without locking.
     */
    public AtomicBoolean running = new AtomicBoolean(true);

    private int length;
    private DeviceAddress header;
    private byte[] data;
    private PacketTag tag = null;

    // constructor

    public Packet(DeviceAddress header) {
        this.header = header;
        // The array size is fixed here; setLength changes only the recorded length, never the
        // array, so a length above 256 does not grow it.
        this.data = new byte[256];
        this.length = data.length;
    }

    // public methods
    public BufProcessor createProcessor() {
        // The header is required because the codec mode comes from its type; without a header no
        // processor is built.
        if (header == null || data == null) {
            return null;
        }

        return new CodecFactory(this).getCodec().createProcessor();
    }

    public void setLength(int length) {
        this.length = length;
    }

    // getter
    public DeviceAddress getHeader() {
        return this.header;
    }

    public int getLength() {
        return length;
    }

    public byte[] getData() {
        return this.data;
    }
}
