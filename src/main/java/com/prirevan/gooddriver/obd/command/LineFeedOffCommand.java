/*
 * Builds ATL0, since AtCommand puts AT before L0.
 */
package com.prirevan.gooddriver.obd.command;

public final class LineFeedOffCommand extends AtCommand
{
	public LineFeedOffCommand()
	{
		super("L0");
	}
}
