/*
 * Builds ATLOFF, since AtCommand puts AT before LOFF.
 */
package com.prirevan.gooddriver.obd.command;

public final class LowPowerOffCommand extends AtCommand
{
	public LowPowerOffCommand()
	{
		super("LOFF");
	}
}
