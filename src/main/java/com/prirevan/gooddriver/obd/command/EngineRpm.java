/*
 * Keeps the largest four-hex-character value across all frames, skipping 61720 and 65532, and
 * stores it divided by four, so 0x1AF8 = 6904 gives 1726.0.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 发动机每分钟转数
 */

public final class EngineRpm extends ObdDataCommand
{

	public EngineRpm()
	{
		super("0C");
	}

	@Override
	final void parse(String[] frames)
	{
		// -989999 is a sentinel: if no frame is accepted it survives and no value is set.
		int value = -989999;
		for (String frame : frames)
		{
			if (frame.length() < 4)
				continue;
			int temp = Integer.parseInt(frame.substring(0, 4), 16);
			if (temp < value || temp == 61720 || temp == 65532)
				continue;
			value = temp;
		}

		if (value != -989999)
			setValue(FloatRounder.roundOneDecimal(value / 4f));
	}

}
