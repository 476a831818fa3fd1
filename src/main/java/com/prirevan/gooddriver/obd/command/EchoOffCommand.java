/*
 * Builds ATE0, since AtCommand puts AT before E0.
 */
package com.prirevan.gooddriver.obd.command;

public final class EchoOffCommand extends AtCommand
{
	public EchoOffCommand()
	{
		super("E0");
	}
}
