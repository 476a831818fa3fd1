/*
 * Passes mode and pid straight to ObdPidCommand; process marks a reply that carried the header
 * as answered.
 */
package com.prirevan.gooddriver.obd.command;

public abstract class ObdModeCommand extends ObdPidCommand
{
	ObdModeCommand(int mode, String pid)
	{
		super(mode, pid);
	}

	final void process()
	{
		setValue(0);
	}
}
