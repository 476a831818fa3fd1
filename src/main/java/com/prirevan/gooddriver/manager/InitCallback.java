/*
 * Reports the init outcome: an error code, or the calibration mode with sample and remaining
 * commands.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.obd.command.FuelCalibrationMode;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

import java.util.List;

interface InitCallback
{
	void onInitError(int error);
	
	void onInitDone(FuelCalibrationMode calMode, List<ObdPidCommand> samples, List<ObdPidCommand> cmds);
}
