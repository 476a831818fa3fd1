/*
 * Stores the first byte of the first frame with at least two hex characters as an unscaled
 * integer, so "1E" gives 30.
 */
package com.prirevan.gooddriver.obd.command;

/**
 * 进气歧管压力
 */

public final class IntakeManifoldPressure extends ObdDataCommand
{

	public IntakeManifoldPressure()
	{
		super("0B");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 2)
			{
				setValue(Integer.parseInt(frame.substring(0, 2), 16));
				return;
			}
		}
	}

}
