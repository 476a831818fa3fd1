/*
 * Takes the largest first byte across all frames, ignoring 255, and stores it as an integer;
 * setSpeed stores a caller's value without any parsing.
 */
package com.prirevan.gooddriver.obd.command;

/**
 * 行车速度
 */

public final class VehicleSpeed extends ObdDataCommand
{

	public VehicleSpeed()
	{
		super("0D");
	}

	public final void setSpeed(float speed)
	{
		setValue(speed);
	}

	@Override
	final void parse(String[] frames)
	{
		int speed = -989999;
		for (String frame : frames)
		{
			if (frame.length() < 2)
				continue;
			int temp = Integer.parseInt(frame.substring(0, 2), 16);
			if (temp < speed || temp == 255)
				continue;
			speed = temp;
		}

		// If every frame is too short or reads 255, the sentinel remains and nothing is stored.
		if (speed != -989999)
			setValue(speed);
	}

}
