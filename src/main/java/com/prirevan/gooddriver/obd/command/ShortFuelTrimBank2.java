/*
 * Converts one byte of the first usable frame to B*100/128 - 100 at one decimal, so 0xC0 = 192
 * gives 50.0.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 短期燃料修正值气缸列2
 */

public final class ShortFuelTrimBank2 extends ObdDataCommand
{

	public ShortFuelTrimBank2()
	{
		super("07");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			// A frame of four or more characters supplies its second byte, a two- or
			// three-character frame its first; any later frames are never read.
			if (frame.length() >= 4)
			{
				setValue(FloatRounder.roundOneDecimal(
						Integer.parseInt(frame.substring(2, 4), 16) * 100 / 128f - 100));
				return;
			}
			if (frame.length() >= 2)
			{
				setValue(FloatRounder.roundOneDecimal(
						Integer.parseInt(frame.substring(0, 2), 16) * 100 / 128f - 100));
				return;
			}
		}
	}

}
