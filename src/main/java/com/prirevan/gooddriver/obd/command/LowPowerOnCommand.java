/*
 * Builds ATLON, since AtCommand puts AT before LON.
 */
package com.prirevan.gooddriver.obd.command;

public final class LowPowerOnCommand extends AtCommand
{
	public LowPowerOnCommand()
	{
		super("LON");
	}
}
