/*
 * Builds ATS0, since AtCommand puts AT before S0.
 */
package com.prirevan.gooddriver.obd.command;

public final class SpacesOffCommand extends AtCommand
{
	public SpacesOffCommand()
	{
		super("S0");
	}
}
