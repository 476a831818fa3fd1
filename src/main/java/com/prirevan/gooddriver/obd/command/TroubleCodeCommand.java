/*
 * Fixes mode 3, so the command text is 03 followed by pid.
 */
package com.prirevan.gooddriver.obd.command;

public abstract class TroubleCodeCommand extends ObdModeCommand
{
	TroubleCodeCommand(String pid)
	{
		super(3, pid);
	}
}
