/*
 * Reads four hex characters from the first long-enough frame as an unsigned value and stores
 * temp*2/65535 at three decimals, so 0xFFFF gives 2.0.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 氧传感器B1S1电流（带瞬时短期燃料修正值）
 */

public final class OxygenSensorCurrent extends ObdDataCommand
{

	public OxygenSensorCurrent()
	{
		super("34");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() < 4)
				continue;
			int temp = Integer.parseInt(frame.substring(0, 4), 16);
			// A raw zero is stored as 1 instead of the scaled result 0.
			if (temp == 0)
			{
				setValue(1f);
			} else
			{
				setValue(FloatRounder.roundThreeDecimals(temp * 2 / 65535f));
			}
			return;
		}
	}

}
