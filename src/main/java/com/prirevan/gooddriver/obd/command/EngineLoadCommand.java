/*
 * Queries pid 04 and scales the first byte of the first usable frame to a percentage.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

public final class EngineLoadCommand extends ObdDataCommand
{
	public EngineLoadCommand()
	{
		super("04");
	}

	@Override
	final void parseFrames(String[] frames)
	{
		for (String frame : frames)
		{
			if(frame.length() < 2)
                continue;
            float r = Integer.parseInt(frame.substring(0, 2), 16);
            // E.g. 0x80 = 128 gives 128 * 100 / 255, about 50.196, before roundOneDecimal; later
            // frames are ignored.
            r = r * 100 / 255.0f;
            setValue(FloatRounder.roundOneDecimal(r));
            break;
		}
	}

}
