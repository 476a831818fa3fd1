/*
 * Stores the first byte of the first frame with two or more hex characters minus 40, so "00" gives
 * -40 and "FF" gives 215.
 */
package com.prirevan.gooddriver.obd.command;

/**
 * 进气温度
 */

public final class IntakeAirTemperature extends ObdDataCommand
{

	public IntakeAirTemperature()
	{
		super("0F");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 2)
			{
				setValue(Integer.parseInt(frame.substring(0, 2), 16) - 40);
				return;
			}
		}
	}

}
