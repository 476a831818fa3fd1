/*
 * Converts four hex characters from the first long-enough frame to value*0.001 at one decimal, so
 * 0x3200 = 12800 gives 12.8; setVoltage instead stores a value directly.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.util.FloatRounder;

/**
 * 控制模块电压
 */

public final class ControlModuleVoltage extends ObdDataCommand
{

	private boolean useXhLabel = false;

	public ControlModuleVoltage()
	{
		super("42");
	}

	public final void setVoltage(float voltage, boolean useXhLabel)
	{
		super.setValue(voltage);
		this.useXhLabel = useXhLabel;
	}

	@Override
	final void parse(String[] frames)
	{
		for (String frame : frames)
		{
			if (frame.length() >= 4)
			{
				setValue(FloatRounder.roundOneDecimal(Integer.parseInt(frame.substring(0, 4), 16) * 0.001f));
				return;
			}
		}
	}

	/**
	 * After setVoltage with true, the reported PID becomes "XH" instead of "42"; parse never
	 * clears the flag.
	 */
	@Override
	public final String getPid()
	{
		return useXhLabel ? "XH" : super.getPid();
	}
}
