/*
 * Sends ATRV and reads the reply as a float voltage; isOk tells whether parsing gave a real number
 * rather than a sentinel, and callers set and read the timestamp.
 */
package com.prirevan.gooddriver.obd.command;

public final class VoltageCommand extends AtCommand
{
	public VoltageCommand()
	{
		super("RV");
	}
	
	private float voltage = ObdPidCommand.NOT_COMPUTED_NEGATIVE;
	
	private long timestamp = 0;
	
	public final long getTimestamp()
	{
		return timestamp;
	}

	public final void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	@Override
	final void parseResponse(String response)
	{
		try
		{
			// E.g. 12.6V> parses to 12.6; any other text gives NO_DATA.
			voltage = Float.parseFloat(response.replace("V", "").replace(">", ""));
		}
		catch (Exception e)
		{
			voltage = ObdPidCommand.NO_DATA_NEGATIVE;
			e.printStackTrace();
		}
	}
	
	@Override
	public final boolean isOk()
	{
		return ObdPidCommand.isValidValue(voltage);
	}

	public final float getVoltage()
	{
		return voltage;
	}
	
}
