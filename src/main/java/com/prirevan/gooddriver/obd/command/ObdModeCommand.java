/*
 * Passes mode and pid straight to ObdPidCommand and adds no behaviour.
 */
package com.prirevan.gooddriver.obd.command;

public abstract class ObdModeCommand extends ObdPidCommand
{
	ObdModeCommand(int mode, String pid)
	{
		super(mode, pid);
	}
}
