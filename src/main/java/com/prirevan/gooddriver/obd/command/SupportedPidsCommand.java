/*
 * Sends pid 00 and, once frames are split, marks its value unimplemented.
 */
package com.prirevan.gooddriver.obd.command;

public final class SupportedPidsCommand extends ObdDataCommand
{
	public SupportedPidsCommand()
	{
		super("00");
	}
	
	@Override
	final void parseFrames(String[] frames)
	{
		markUnsupported();
	}
	

}
