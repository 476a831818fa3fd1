/*
 * Fixes mode 9, so the command text is 09 followed by pid.
 */
package com.prirevan.gooddriver.obd.command;

public abstract class VehicleInfoCommand extends ObdModeCommand
{
	VehicleInfoCommand(String pid)
	{
		super(9, pid);
	}
}
