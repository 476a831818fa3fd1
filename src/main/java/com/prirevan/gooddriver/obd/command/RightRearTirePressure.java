/*
 * Fixes tire position 3 and bit 0x08, so the command is ATT3.
 */
package com.prirevan.gooddriver.obd.command;

public final class RightRearTirePressure extends TirePressure
{
	public RightRearTirePressure()
	{
		super(3);
	}
}
