/*
 * Scales the first byte of the first frame with two or more characters to B*100/255 at one
 * decimal, so 0x80 = 128 gives 50.2.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 油门踏板位置
 */

public final class AcceleratorPedalPosition extends ObdDataCommand
{

	public AcceleratorPedalPosition()
	{
		super("49");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 2)
			{
				setValue(FloatRounder.roundOneDecimal(Integer.parseInt(frame.substring(0, 2), 16) * 100 / 255f));
				return;
			}
		}
	}

}
