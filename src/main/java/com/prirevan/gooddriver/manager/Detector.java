/*
 * Runs a fixed sequence of vehicle checks over the host device's connection and reports progress
 * to an optional DetectListener. detect builds each SensorResult from one or more commands sent
 * through send, brackets it with onItemStart and onItemFinish, and pauses 200 ms before the next
 * item. The tyre item is added only when the left front tyre answers. A normal run ends with
 * onFinish and the collected items, and any exception ends it with onError and a numeric code
 * instead.
 */
package com.prirevan.gooddriver.manager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.prirevan.gooddriver.obd.command.IntakeAirTemperature;
import com.prirevan.gooddriver.obd.command.CatalystTemperature;
import com.prirevan.gooddriver.obd.command.ObdCommand;
import com.prirevan.gooddriver.obd.command.CoolantTempCommand;
import com.prirevan.gooddriver.obd.command.EngineRpm;
import com.prirevan.gooddriver.obd.command.OxygenSensorVoltage;
import com.prirevan.gooddriver.obd.command.LeftFrontTirePressure;
import com.prirevan.gooddriver.obd.command.LeftRearTirePressure;
import com.prirevan.gooddriver.obd.command.ControlModuleVoltage;
import com.prirevan.gooddriver.obd.command.VoltageCommand;
import com.prirevan.gooddriver.obd.command.ReadPendingCodes;
import com.prirevan.gooddriver.obd.command.ReadTroubleCodes;
import com.prirevan.gooddriver.obd.command.RightFrontTirePressure;
import com.prirevan.gooddriver.obd.command.RightRearTirePressure;
import com.prirevan.gooddriver.obd.command.VehicleSpeed;
import com.prirevan.gooddriver.sensor.BoosterSensor;
import com.prirevan.gooddriver.sensor.SensorResult;
import com.prirevan.gooddriver.sensor.FaultCodeSensor;
import com.prirevan.gooddriver.sensor.IdleSpeedSensor;
import com.prirevan.gooddriver.sensor.IntakeTempSensor;
import com.prirevan.gooddriver.sensor.VoltageSensor;
import com.prirevan.gooddriver.sensor.TirePressureSensor;
import com.prirevan.gooddriver.sensor.WaterTempSensor;
import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.obd.exception.CanceledException;
import com.prirevan.gooddriver.obd.exception.RetryableException;

final class Detector {
	/**
	 * May stay null, so every callback below is guarded; it must be set before detect to receive
	 * onStart.
	 */
	private DetectListener listener = null;

	/**
	 * Supplies both the connection that send executes commands on and the profile holding the
	 * idle, water and tyre limits.
	 */
	private final DeviceConnect host;

	Detector(DeviceConnect host) {
		this.host = host;
	}

	/**
	 * Written under lock in detect but read without it in send, which aborts the run once the
	 * value is 2.
	 */
	private int state = 0;// 0等待 1运行 2取消
	private final Object lock = new Object();

	final void detect() {
		// The check and set happen together under the lock, so concurrent callers cannot both
		// start. Nothing in this class sets state back to 0, so any later call returns at once
		// without firing a callback.
		synchronized (lock) {
			if (state != 0)
				return;
			state = 1;
		}

		if (listener != null)
			listener.onStart();

		try {
			List<SensorResult> list = new ArrayList<SensorResult>();

			FaultCodeSensor dtc = new FaultCodeSensor();
			list.add(dtc);
			if (listener != null)
				listener.onStepStart(dtc);

			ReadTroubleCodes cmdReadTroubleCodes = new ReadTroubleCodes();
			// Results are read right after send returns, so each command is expected to hold its
			// answer by then.
			send(cmdReadTroubleCodes);
			ArrayList<String> listTC = cmdReadTroubleCodes.getCodes();

			ReadPendingCodes cmdReadPendingCodes = new ReadPendingCodes();
			send(cmdReadPendingCodes);
			ArrayList<String> listPC = cmdReadPendingCodes.getCodes();

			// Stored codes come first, and pending codes are appended only if not already present:
			// stored [A, B] and pending [B, C] give [A, B, C].
			ArrayList<String> dtcs = new ArrayList<String>();
			dtcs.addAll(listTC);
			for (String tempString : listPC) {
				if (!dtcs.contains(tempString))
					dtcs.add(tempString);
			}

			dtc.evaluate(dtcs);
			if (listener != null)
				listener.onStepEnd(dtc);

			// An InterruptedException from any of these pauses is neither canceled nor retryable,
			// so it ends the run with onError(2).
			Thread.sleep(200);

			VoltageSensor module = new VoltageSensor();
			list.add(module);
			if (listener != null)
				listener.onStepStart(module);

			ControlModuleVoltage cmdGetModuleVoltage = new ControlModuleVoltage();
			send(cmdGetModuleVoltage);
			// When the module voltage read fails, the adapter's own voltage is copied into the
			// same command. If that read also fails, the failed command is still passed on to the
			// item.
			if (!cmdGetModuleVoltage.isValueValid()) {
				VoltageCommand cmdReadVoltageAdapter = new VoltageCommand();
				send(cmdReadVoltageAdapter);
				if (cmdReadVoltageAdapter.isOk()) {
					cmdGetModuleVoltage.setVoltage(cmdReadVoltageAdapter.getVoltage(), false);
				}
			}
			module.evaluate(cmdGetModuleVoltage);
			if (listener != null)
				listener.onStepEnd(module);

			Thread.sleep(200);

			IntakeTempSensor intakeAir = new IntakeTempSensor();
			list.add(intakeAir);
			if (listener != null)
				listener.onStepStart(intakeAir);

			IntakeAirTemperature cmdGetAirTemperature = new IntakeAirTemperature();
			send(cmdGetAirTemperature);
			intakeAir.evaluate(cmdGetAirTemperature);
			if (listener != null)
				listener.onStepEnd(intakeAir);

			Thread.sleep(200);

			IdleSpeedSensor idle = new IdleSpeedSensor();
			list.add(idle);
			if (listener != null)
				listener.onStepStart(idle);

			// These three readings are taken once. The coolant command is reused by the water
			// item, so coolant temperature is not queried a second time.
			VehicleSpeed cmdGetVehicleSpeed = new VehicleSpeed();
			send(cmdGetVehicleSpeed);

			EngineRpm cmdGetEngineSpeed = new EngineRpm();
			send(cmdGetEngineSpeed);

			CoolantTempCommand cmdGetCoolantTemperature = new CoolantTempCommand();
			send(cmdGetCoolantTemperature);

			idle.evaluate(cmdGetCoolantTemperature, cmdGetVehicleSpeed, cmdGetEngineSpeed, host.getListener().getZeroFuel().getHirLimit());
			if (listener != null)
				listener.onStepEnd(idle);

			Thread.sleep(200);

			WaterTempSensor water = new WaterTempSensor();
			list.add(water);
			if (listener != null)
				listener.onStepStart(water);

			water.evaluate(cmdGetCoolantTemperature, host.getListener().getLearn().getCoolantTemp());
			if (listener != null)
				listener.onStepEnd(water);

			Thread.sleep(200);

			BoosterSensor booster = new BoosterSensor();
			list.add(booster);
			if (listener != null)
				listener.onStepStart(booster);

			CatalystTemperature cmdGetCatalyticTemperature = new CatalystTemperature();
			send(cmdGetCatalyticTemperature);
			OxygenSensorVoltage cmdGetLambdaProbeVoltage = new OxygenSensorVoltage();
			send(cmdGetLambdaProbeVoltage);

			booster.evaluate(cmdGetCatalyticTemperature, cmdGetLambdaProbeVoltage);
			if (listener != null)
				listener.onStepEnd(booster);

			Thread.sleep(200);

			LeftFrontTirePressure cmdGetLeftFrontTyre = new LeftFrontTirePressure();
			// The same command object is resent up to three times and the loop stops at the first
			// answer that isOk.
			for (int i = 0; i < 3; i++) {
				send(cmdGetLeftFrontTyre);
				if (cmdGetLeftFrontTyre.isOk())
					break;
			}

			// With no answer, no tyre item exists and onFinish receives six items instead of
			// seven.
			if (cmdGetLeftFrontTyre.isOk()) {
				TirePressureSensor tp = new TirePressureSensor();
				list.add(tp);
				if (listener != null)
					listener.onStepStart(tp);

				RightFrontTirePressure cmdGetRightFrontTyre = new RightFrontTirePressure();
				send(cmdGetRightFrontTyre);

				LeftRearTirePressure cmdGetLeftRearTyre = new LeftRearTirePressure();
				send(cmdGetLeftRearTyre);

				RightRearTirePressure cmdGetRightRearTyre = new RightRearTirePressure();
				send(cmdGetRightRearTyre);

				// A wheel whose reading is empty is passed as null rather than as an empty
				// command.
				tp.evaluate(!cmdGetLeftFrontTyre.isOk() ? null : cmdGetLeftFrontTyre, !cmdGetRightFrontTyre.isOk() ? null
						: cmdGetRightFrontTyre, !cmdGetLeftRearTyre.isOk() ? null : cmdGetLeftRearTyre,
						!cmdGetRightRearTyre.isOk() ? null : cmdGetRightRearTyre, host.getListener().getTire());
				if (listener != null)
					listener.onStepEnd(tp);

				Thread.sleep(200);
			}

			if (listener != null)
				listener.onComplete(list);
		} catch (Exception e) {
			if (e instanceof CanceledException) {
				if (listener != null)
					listener.onFail(3);
			} else if (e instanceof RetryableException) {
				if (listener != null)
					listener.onFail(1);
			} else {
				if (listener != null)
					listener.onFail(2);
			}
		}

	}// detect

	/**
	 * Cancellation is checked only before each command, so a command already executing runs to
	 * completion.
	 */
	private void send(ObdCommand cmd) throws CanceledException, IOException {
		if (state == 2)
			throw new CanceledException("detect canceled");
		host.getSession().send(cmd);
	}

	final void setListener(DetectListener listener) {
		this.listener = listener;
	}

}// Detector
