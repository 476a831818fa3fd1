/*
 * Reads one byte from the first usable frame and stores B*100/128 - 100, rounded to one decimal,
 * so 0x80 gives 0.0.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 短期燃料修正值气缸列1
 */

public final class ShortFuelTrimBank1 extends ObdDataCommand
{

	public ShortFuelTrimBank1()
	{
		super("06");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			// Frames of four or more characters use their second byte and shorter ones their
			// first; the first frame that qualifies ends the loop.
			if (frame.length() >= 4)
			{
				setValue(FloatRounder.roundOneDecimal(Integer.parseInt(frame.substring(2, 4), 16) * 100 / 128f - 100));
				return;
			}
			if (frame.length() >= 2)
			{
				setValue(FloatRounder.roundOneDecimal(Integer.parseInt(frame.substring(0, 2), 16) * 100 / 128f - 100));
				return;
			}
		}
	}

}
