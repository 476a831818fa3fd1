/*
 * A data command whose value and response count are given at construction; it parses no frames and
 * never sends the suffix.
 */
package com.prirevan.gooddriver.obd.command;

public final class FixedValueCommand extends ObdDataCommand
{
	public FixedValueCommand(int pid, int responseCount, float value)
	{
		// Pads the pid to two lowercase hex digits: 5 becomes 05, and 0x1f stays 1f.
		this(Integer.toHexString(pid).length() == 1 ? "0" + Integer.toHexString(pid) : Integer.toHexString(pid), responseCount, value);
	}
	
	private FixedValueCommand(String pid, int responseCount, float value)
	{
		super(pid);
		
		setResponseCount(responseCount);
		
		setValue(value);
	}
	
	@Override
	final void parseFrames(String[] frames)
	{
	}

	@Override
	public final void setWithSuffix(boolean withSuffix)
	{
		super.setWithSuffix(false);
	}
	
}
