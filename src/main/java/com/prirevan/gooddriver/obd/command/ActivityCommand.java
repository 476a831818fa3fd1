/*
 * Sends ATACT and reads the reply as a hex integer; isOk is true once parsing has succeeded.
 */
package com.prirevan.gooddriver.obd.command;

public final class ActivityCommand extends AtCommand
{
	private int value = (int)ObdPidCommand.NOT_COMPUTED_NEGATIVE;
	
	@Override
	public final boolean isOk()
	{
		return ObdPidCommand.isValidValue(value);
	}

	public ActivityCommand()
	{
		super("ACT");
	}

	public final int getValue()
	{
		return value;
	}

	@Override
	final void parseResponse(String response)
	{
		try
		{
			// E.g. 1F gives 31; text that is not hex gives NO_DATA.
			this.value = Integer.parseInt(response, 16);
		}
		catch(Exception e)
		{
			this.value = (int)ObdPidCommand.NO_DATA_NEGATIVE;
		}
	}

}
