/*
 * Fixes tire position 0 and bit 0x01, so the command is ATT0.
 */
package com.prirevan.gooddriver.obd.command;

public final class LeftFrontTirePressure extends TirePressure
{
	public LeftFrontTirePressure()
	{
		super(0);
	}
}
