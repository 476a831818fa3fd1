/*
 * Builds ATH0, since AtCommand puts AT before H0.
 */
package com.prirevan.gooddriver.obd.command;

public final class HeadersOffCommand extends AtCommand
{
	public HeadersOffCommand()
	{
		super("H0");
	}
}
