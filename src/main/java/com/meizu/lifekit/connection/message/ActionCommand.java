/*
 * Command with type 128 or above. sendControl2 sends it through its action branch, where
 * actionType picks the payload; only actionType 0 is accepted.
 */
package com.meizu.lifekit.connection.message;

public class ActionCommand extends Command {
	public int actionType = 2;

	public ActionCommand() {
		type = 128;
	}

	@Override
	public boolean isValid() { return type > 127; }
}
