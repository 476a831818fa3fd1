/*
 * Fixes tire position 1 and bit 0x02, so the command is ATT1.
 */
package com.prirevan.gooddriver.obd.command;

public final class RightFrontTirePressure extends TirePressure
{
	public RightFrontTirePressure()
	{
		super(1);
	}
}
