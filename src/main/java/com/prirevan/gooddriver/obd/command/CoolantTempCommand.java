/*
 * Queries pid 05 and turns the first byte of each frame into a temperature by subtracting 40; the
 * last usable frame wins.
 */
package com.prirevan.gooddriver.obd.command;

public final class CoolantTempCommand extends ObdDataCommand
{
	public CoolantTempCommand()
	{
		super("05");
	}
	
	
	public static boolean isOverheated(float value)
	{
		// True only for a valid value above 70.
		return ObdPidCommand.isValidValue(value) && value > 70;
	}

	@Override
	final void parseFrames(String[] frames)
	{
		for (String frame : frames)
		{
			if(frame.length() < 2)
                continue;
            int res = Integer.parseInt(frame.substring(0, 2), 16);
            // A raw 255 is skipped as no reading; e.g. 0x5A = 90 gives 50.
            if(res != 255)
            {
            	res = res - 40;
            	setValue(res);
            }
		}
	}

}
