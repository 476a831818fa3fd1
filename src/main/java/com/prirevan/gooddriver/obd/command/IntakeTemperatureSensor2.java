/*
 * Needs at least four hex characters and stores the second byte minus 40, so a frame "0150" gives
 * 80 - 40 = 40.
 */
package com.prirevan.gooddriver.obd.command;

/**
 * 进气温度传感器2
 */

public final class IntakeTemperatureSensor2 extends ObdDataCommand
{

	public IntakeTemperatureSensor2()
	{
		super("68");
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 4)
			{
				setValue(Integer.parseInt(frame.substring(2, 4), 16) - 40);
				return;
			}
		}
	}

}
