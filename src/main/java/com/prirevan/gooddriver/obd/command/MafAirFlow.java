/*
 * Reads the first four hex characters of the first long-enough frame as one number and stores it
 * divided by 100 at two decimals, so 0x01F4 = 500 gives 5.0.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * MAF空气流量传感器的进气量值
 */

public final class MafAirFlow extends ObdDataCommand
{

	public MafAirFlow()
	{
		super("10");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 4)
			{
				setValue(FloatRounder.roundTwoDecimals(Integer.parseInt(frame.substring(0, 4), 16) / 100f));
				return;
			}
		}
	}

}
