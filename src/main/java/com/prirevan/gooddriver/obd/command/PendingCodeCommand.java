/*
 * Fixes mode 7, so the command text is 07 followed by pid.
 */
package com.prirevan.gooddriver.obd.command;

public abstract class PendingCodeCommand extends ObdModeCommand
{
	PendingCodeCommand(String pid)
	{
		super(7, pid);
	}
}
