/*
 * Reads four hex characters from the first long-enough frame and stores value*0.1 - 40 at one
 * decimal, so 0x0190 = 400 gives 0.0.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 催化器温度
 */

public final class CatalystTemperature extends ObdDataCommand
{

	public CatalystTemperature()
	{
		super("3C");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 4)
			{
				setValue(FloatRounder.roundOneDecimal(Integer.parseInt(frame.substring(0, 4), 16) * 0.1f - 40));
				return;
			}
		}
	}

}
