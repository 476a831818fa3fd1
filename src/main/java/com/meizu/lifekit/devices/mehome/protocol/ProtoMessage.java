/*
 * Holds one outgoing packet's bytes for the writer queue, keeping the array as given without
 * copying it.
 */
package com.meizu.lifekit.devices.mehome.protocol;

public class ProtoMessage {

    private byte[] data;

    public ProtoMessage(byte[] data){
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
