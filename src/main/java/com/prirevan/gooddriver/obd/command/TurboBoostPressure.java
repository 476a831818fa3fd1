/*
 * Stores the second byte of the first frame with four or more characters as an unscaled integer,
 * so "0064" gives 100.
 */
package com.prirevan.gooddriver.obd.command;

/**
 * 涡轮增压系统的压力测出值
 */

public final class TurboBoostPressure extends ObdDataCommand
{

	public TurboBoostPressure()
	{
		super("6F");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 4)
			{
				setValue(Integer.parseInt(frame.substring(2, 4), 16));
				return;
			}
		}
	}

}
