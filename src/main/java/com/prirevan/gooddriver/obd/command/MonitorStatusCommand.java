/*
 * Queries pid 01, never with the suffix, and sums the low seven bits of the first byte of each
 * frame.
 */
package com.prirevan.gooddriver.obd.command;

public final class MonitorStatusCommand extends ObdDataCommand
{
	public MonitorStatusCommand()
	{
		super("01");
	}
	
	@Override
	public final void setWithSuffix(boolean withSuffix)
	{
		super.setWithSuffix(false);
	}

	@Override
	final void parseFrames(String[] frames)
	{
		int res = (int)ObdPidCommand.NO_DATA_NEGATIVE;
		for (String frame : frames)
		{
			if(frame.length() < 2)
                continue;
			
			if(res == (int)ObdPidCommand.NO_DATA_NEGATIVE)
				res = 0;
			
            // E.g. frames "" and "83..." give 0x83 & 0x7f = 3; with no usable frame the value
            // stays NO_DATA.
            res += Integer.parseInt(frame.substring(0, 2), 16) & 0x7f;
		}
		if(res != (int)ObdPidCommand.NO_DATA_NEGATIVE)
		{
			setValue(res);
		}
	}
	
}
