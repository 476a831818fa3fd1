/*
 * Picks a fuel calibration mode from the pid codes a vehicle supports, and checks whether a list
 * still fits a chosen mode; both compare ObdPidCommand.getCode values.
 */
package com.prirevan.gooddriver.obd.command;

import java.util.List;

/**
 * Codes used below: 268 engine rpm, 269 vehicle speed, 272 MAF air flow,
 * 360 intake temperature sensor 2, 367 turbo boost pressure,
 * 267 intake manifold pressure, 271 intake air temperature, 323 absolute load.
 */
public enum FuelCalibrationMode
{
	FUEL_CAL_MODE1, FUEL_CAL_MODE2, FUEL_CAL_MODE3, FUEL_CAL_MODE4;
	
	public static final FuelCalibrationMode detect(List<ObdPidCommand> obdPidCommands)
	{
		FuelCalibrationMode ecuFuelCalibrationFileType = null;
		
		// Rpm and speed are required first. Then MAF gives mode 1, intake sensor 2 with boost
		// gives mode 4, manifold pressure with intake air gives mode 3, and absolute load gives
		// mode 2, tried in that order; null if none fit. E.g. 268, 269, 267, 271 and 323 give mode
		// 3, which is tried before mode 2.
		do
		{
			if (obdPidCommands == null || obdPidCommands.isEmpty())
				break;
			
			if (hasPid(obdPidCommands, 268) == false)
				break;
			
			if (hasPid(obdPidCommands, 269) == false)
				break;
			
			if (hasPid(obdPidCommands, 272))
			{
				ecuFuelCalibrationFileType = FUEL_CAL_MODE1;
				break;
			}
			
			if (hasPid(obdPidCommands, 360) && hasPid(obdPidCommands, 367))
			{
				ecuFuelCalibrationFileType = FUEL_CAL_MODE4;
				break;
			}
			
			if (hasPid(obdPidCommands, 267) && hasPid(obdPidCommands, 271))
			{
				ecuFuelCalibrationFileType = FUEL_CAL_MODE3;
				break;
			}
			
			if (hasPid(obdPidCommands, 323))
			{
				ecuFuelCalibrationFileType = FUEL_CAL_MODE2;
				break;
			}
			
		} while(false);
		
		return ecuFuelCalibrationFileType;
	}
	
	private static boolean hasPid(List<ObdPidCommand> obdPidCommands, int code)
	{
		// Linear search; duplicates in the list make no difference.
		for (ObdPidCommand command : obdPidCommands)
		{
			if (command.getCode() == code)
				return true;
		}
		return false;
	}
	
	public static boolean matches(List<ObdPidCommand> pids, FuelCalibrationMode mode)
	{
		boolean result = true;
		
		do
		{
			if (mode == null || pids == null || pids.isEmpty())
			{
				result = false;
				break;
			}
			
			if (hasPid(pids, 268) == false || hasPid(pids, 269) == false)
			{
				result = false;
				break;
			}
			
			// Only the given mode's pids are checked, without detect's order: 268, 269, 272 and
			// 323 match mode 2, although detect returns mode 1.
			switch(mode)
			{
			case FUEL_CAL_MODE1:
				if (hasPid(pids, 272) == false || hasPid(pids, 268) == false)
				{
					result = false;
				}
				break;
			case FUEL_CAL_MODE2:
				if (hasPid(pids, 323) == false)
				{
					result = false;
				}
				break;
			case FUEL_CAL_MODE3:
				if (hasPid(pids, 267) == false || hasPid(pids, 271) == false)
				{
					result = false;
				}
				break;
			case FUEL_CAL_MODE4:
				if (hasPid(pids, 360) == false || hasPid(pids, 367) == false)
				{
					result = false;
				}
				break;
			default:
				result = false;
				break;
			}
			
		} while(false);
		
		return result;
	}
	
}
