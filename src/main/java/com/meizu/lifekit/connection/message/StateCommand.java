/*
 * Command of type 1 whose PrefixedCodec payload stays null unless the caller sets it. sendControl2
 * passes it to the protocol as is, with size 6.
 */
package com.meizu.lifekit.connection.message;

import com.meizu.lifekit.connection.codec.PrefixedCodec;

public class StateCommand extends Command {
    public PrefixedCodec payload;

    public StateCommand() {
        type = 1;
    }
    @Override
    public boolean isValid() {
        return type == 1;
    }
}
