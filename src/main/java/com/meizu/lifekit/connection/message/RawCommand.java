/*
 * Command of type 10 that is always valid. Its RawSerializer is packed by
 * ControlDevice.sendControl2 with size 12 instead of the usual 6.
 */
package com.meizu.lifekit.connection.message;

import com.meizu.lifekit.connection.codec.Codec;

public class RawCommand extends Command {
    public Codec serializer;

    public RawCommand() {
        type = 10;
        serializer = new RawSerializer(this);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
