/*
 * Base of every sendable command. type selects the payload branch in ControlDevice.sendControl2,
 * and isValid gates sending in sendCommands.
 */
package com.meizu.lifekit.connection.message;

public abstract class Command {
	public int type = 11;

	public abstract boolean isValid();
}
