/*
 * Builds ATST followed by m in decimal, so 0x13 gives ATST19.
 */
package com.prirevan.gooddriver.obd.command;

public class SetTimeoutCommand extends AtCommand
{
	SetTimeoutCommand(int m)
	{
		super("ST" + m);
	}
}
