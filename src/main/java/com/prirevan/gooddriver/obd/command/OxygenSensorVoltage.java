/*
 * Scales the first byte of each frame by 1/200 at three decimals, so 0xB4 = 180 gives 0.9; the
 * loop never stops early, so the last qualifying frame sets the final value.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 氧传感器B1S1电压（带瞬时短期燃料修正值）
 */

public final class OxygenSensorVoltage extends ObdDataCommand
{

	public OxygenSensorVoltage()
	{
		super("15");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 2)
			{
				setValue(FloatRounder.roundThreeDecimals(Integer.parseInt(frame.substring(0, 2), 16) / 200f));
			}
		}
	}

}
