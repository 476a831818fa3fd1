/*
 * Passes 0x13, written in decimal, so the command is ATST19.
 */
package com.prirevan.gooddriver.obd.command;

public final class ShortTimeoutCommand extends SetTimeoutCommand
{
	public ShortTimeoutCommand()
	{
		super(0x13);
	}
}
