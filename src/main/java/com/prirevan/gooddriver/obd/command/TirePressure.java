/*
 * Polls one tire sensor through the AT command ATT0 to ATT3 and decodes its reply into warning and
 * alarm flags, a pressure and a temperature, checked by a two-hex-digit checksum. The constructor
 * fixes the position 0 to 3, which picks both the command suffix and the bit that updateFromMask
 * reads. parseResponse, reached through ObdCommand.setResponse, sets status to -1 on a bad or
 * short reply, 0 when either reading is missing or both are zero, and 1 otherwise; isOk and
 * isNotAbnormal read that status. computeStatus turns the readings and the disabled flag into a
 * bit set against limits the caller gives.
 */
package com.prirevan.gooddriver.obd.command;

import com.prirevan.gooddriver.exception.StatusException;

public class TirePressure extends AtCommand
{
	public static void checkPosition(int index)
	{
		switch(index)
		{
		case 0:
		case 1:
		case 2:
		case 3:
			break;
		default:
			throw new IllegalArgumentException("index " + index + " is illegal");			
		}
	}
	
	public static String positionName(int index)
	{
		switch(index)
		{
		case 0:
			return "左前轮胎";
		case 1:
			return "右前轮胎";
		case 2:
			return "左后轮胎";
		case 3:
			return "右后轮胎";
		default:
			throw new IllegalArgumentException("index " + index + " is illegal");
		}
	}
	
	/**
	 * super must run first, so the command text is built before the index is checked; an index
	 * outside 0 to 3 still throws.
	 */
	public TirePressure(int index)
	{
		super("T" + index);
		checkPosition(index);
		
		position = index;
		
		status = -1;
	}
	
	
	private final int position;
	private int status = -1;
	private boolean warning = true;
	private boolean alarm = false;
	private float pressure = ObdPidCommand.NOT_COMPUTED_NEGATIVE;
	private int temperature = (int)ObdPidCommand.NOT_COMPUTED_NEGATIVE;
	
	private boolean disabled = false;
	private boolean active = false;
	
	@Override
	public boolean isOk()
	{
		return status != -1;
	}
	
	/**
	 * Position n reads bit 1 << n, so mask 0x05 makes positions 0 and 2 active. A mask equal to
	 * either invalid sentinel leaves the tire inactive.
	 */
	public void updateFromMask(int mask)
	{
		boolean active = true;
		
		switch(position)
		{
		case 0:
			active = (mask & (0x01)) != 0;
			break;
		case 1:
			active = (mask & (0x02)) != 0;
			break;
		case 2:
			active = (mask & (0x04)) != 0;
			break;
		case 3:
			active = (mask & (0x08)) != 0;
			break;
		default:
			active = false;
			break;
		}
		
		setActive(ObdPidCommand.isValidValue(mask) ? active : false);
	}
	
	@Override
	void parseResponse(String response)
	{
		try
		{
			response = response.replace("\n", "");
		
			byte[] bytes = response.getBytes(); 

			// bytes 8-9 hold a hex checksum of the first eight bytes
			byte crc = (byte)Integer.parseInt(new String(new byte[]{bytes[8], bytes[9]}), 16);
			// The byte arithmetic wraps modulo 256, so subtracting the eight bytes leaves 0 on a
			// match; e.g. bytes summing to 0x1A3 need the checksum A3.
			for (int i = 0; i < 8; i++)
			{
				crc -= bytes[i];
			}
			
			if (crc != 0)
			{
				throw new StatusException(this);
			}
			
			// Any flag character other than '1' reads as false.
			warning = bytes[1] == '1' ? true : false;
			alarm = bytes[2] == '1' ? true : false;
			
			// Byte 3 is a decimal tenths digit and bytes 4-5 the hex whole part: '5','1E' gives
			// 0.5 + 30 = 30.5. Only '0','FF' gives exactly 255, the no-data marker.
			float _pressure = Integer.parseInt(new String(new byte[]{bytes[3]})) / 10.0f + Integer.parseInt(new String(new byte[]{bytes[4], bytes[5]}), 16);
			if (_pressure == 255)
			{
				pressure = ObdPidCommand.NO_DATA_NEGATIVE;
			}
			else
			{
				pressure = _pressure;
			}
			
			// Two hex digits offset by 40: '3C' is 60 - 40 = 20, and 'FF' gives 215, the no-data
			// marker.
			int _temperature = Integer.parseInt(new String(new byte[]{bytes[6], bytes[7]}), 16) - 40;
			if (_temperature == 215)
			{
				temperature = (int)ObdPidCommand.NO_DATA_NEGATIVE;
			}
			else
			{
				temperature = _temperature;
			}
			
			if(!ObdPidCommand.isValidValue(pressure) || !ObdPidCommand.isValidValue(temperature))
			{
				status = 0;
			}
			else if (pressure == 0 && temperature == 0)
			{
				status = 0;
			}
			else
			{
				status = 1;
			}
		}
		catch(Exception e)
		{
			// A reply shorter than ten bytes, or one with a non-digit where a number is expected,
			// lands here and marks both readings as missing.
			status = -1;
			this.pressure = ObdPidCommand.NO_DATA_NEGATIVE;
			this.temperature = (int)ObdPidCommand.NO_DATA_NEGATIVE;
		}
	}
	
	// bit flags: 0x1 low pressure, 0x2 high pressure, 0x4 disabled, 0x8 high temperature
	public int computeStatus(float minPressure, float maxPressure, int maxTemperature)
	{
		// Disabled outranks the pressure checks and low outranks high, so at most one of 0x1, 0x2
		// and 0x4 is set; temperature adds 0x8 on its own. E.g. pressure 1.5 with min 1.8 and
		// temperature 90 with max 80 gives 0x1 + 0x8 = 9. A missing pressure is a large negative
		// sentinel, so it counts as below the minimum.
		int status = 0;
		
		if (isDisabled())
			status += 0x4;
		else if (isPressureBelow(minPressure))
			status += 0x1;
		else if (isPressureAbove(maxPressure))
			status += 0x2;
		
		if (isTemperatureAbove(maxTemperature))
			status += 0x8;
		
		return status;
	}
	
	/**
	 * True for status -1 and 0, that is whenever the last reply did not yield both readings.
	 */
	public boolean isNotAbnormal()
	{
		return status != 1;
	}
	
	public float getPressure()
	{
		return pressure;
	}
	
	public boolean isPressureBelow(float minPressure)
	{
		return pressure < minPressure;
	}
	
	public boolean isPressureAbove(float maxPressure)
	{
		return pressure > maxPressure;
	}
	
	public boolean isWarning()
	{
		return warning;
	}
	
	public boolean isAlarm()
	{
		return alarm;
	}
	
	public int getTemperature()
	{
		return temperature;
	}
	
	public boolean isTemperatureAbove(float maxTemperature)
	{
		return temperature > maxTemperature;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public String getCode()
	{
		switch(position)
		{
		case 0:
			return "T0";
		case 1:
			return "T1";
		case 2:
			return "T2";
		case 3:
			return "T3";
		default:
			throw new IllegalArgumentException("index " + position + " is illegal");
		}
	}
	
	public boolean isDisabled()
	{
		return disabled;
	}
	
	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}
	
	public boolean isActive()
	{
		return active;
	}
	
	public void setActive(boolean active)
	{
		this.active = active;
	}
	
	/**
	 * Compares position and the decoded readings only; disabled and active play no part. Other
	 * types fall back to the inherited equals.
	 */
	@Override
	public boolean equals(Object object)
	{
		if (object instanceof TirePressure)
		{
			TirePressure tirePressure = (TirePressure)object;
			
			return this.position == tirePressure.position
					&& this.status == tirePressure.status
					&& this.warning == tirePressure.warning
					&& this.alarm == tirePressure.alarm
					&& this.pressure == tirePressure.pressure
					&& this.temperature == tirePressure.temperature;
		}
		else
		{
			return super.equals(object);
		}
	}
	
}
