/*
 * Fixes tire position 2 and bit 0x04, so the command is ATT2.
 */
package com.prirevan.gooddriver.obd.command;

public final class LeftRearTirePressure extends TirePressure
{
	public LeftRearTirePressure()
	{
		super(2);
	}
}
