/*
 * Passes 0x20, written in decimal, so the command is ATST32.
 */
package com.prirevan.gooddriver.obd.command;

public final class LongTimeoutCommand extends SetTimeoutCommand
{
	public LongTimeoutCommand()
	{
		super(0x20);
	}
}
