/*
 * Keeps the largest first byte across all frames and stores B*100/255 at one decimal, so 0xFF
 * gives 100.0; if no frame has two characters, nothing is stored.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 节气门位置
 */

public final class ThrottlePosition extends ObdDataCommand
{

	public ThrottlePosition()
	{
		super("11");
	}

	@Override
	final void parse(String[] frames)
	{
		int value = -989999;
		for (String frame : frames)
		{
			if (frame.length() < 2)
				continue;
			int temp = Integer.parseInt(frame.substring(0, 2), 16);
			if (temp < value)
				continue;
			value = temp;
		}

		if (value != -989999)
			setValue(FloatRounder.roundOneDecimal(value * 100 / 255f));
	}

}
