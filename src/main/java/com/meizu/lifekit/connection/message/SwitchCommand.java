/*
 * On/off command of type 0 whose FlagCodec payload holds 1 for true and 0 for false. sendControl2
 * packs it with size 6.
 */
package com.meizu.lifekit.connection.message;

import com.meizu.lifekit.connection.codec.FlagCodec;

public class SwitchCommand extends Command {

	public FlagCodec payload = new FlagCodec();

	public SwitchCommand( boolean val ) {
		payload.flag = 0;
		type = 0;
		payload.flag = (byte)(val ? 1 : 0);
	}

	@Override
	public boolean isValid() { return type == 0; }

}
