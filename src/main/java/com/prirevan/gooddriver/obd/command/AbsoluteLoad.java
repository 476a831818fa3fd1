/*
 * Reads four hex characters from the first long-enough frame and stores value*100/255 at one
 * decimal, so 0x00FF = 255 gives 100.0.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 绝对负载
 */

public final class AbsoluteLoad extends ObdDataCommand
{

	public AbsoluteLoad()
	{
		super("43");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 4)
			{
				setValue(FloatRounder.roundOneDecimal(Integer.parseInt(frame.substring(0, 4), 16) * 100 / 255f));
				return;
			}
		}
	}

}
