/*
 * Scales the first byte of the first frame with two or more characters to B*100/255 at one
 * decimal, so 0x80 gives 50.2.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 燃油液位
 */

public final class FuelLevel extends ObdDataCommand
{

	public FuelLevel()
	{
		super("2F");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() < 2)
				continue;
			float value = FloatRounder.roundOneDecimal(Integer.parseInt(frame.substring(0, 2), 16) * 100 / 255f);
			// A zero result is never passed to setValue, yet parsing still stops at this frame.
			if (value != 0)
			{
				setValue(value);
			}
			return;
		}
	}
}
