/*
 * Runs a fixed sequence of vehicle checks over the host device's connection and reports progress
 * to an optional DetectListener. detect builds each DetectItem from one or more commands sent
 * through send, brackets it with onItemStart and onItemFinish, and pauses 200 ms before the next
 * item. The tyre item is added only when the left front tyre answers. A normal run ends with
 * onFinish and the collected items, and any exception ends it with onError and a numeric code
 * instead.
 */
package com.prirevan.gooddriver.manager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.prirevan.gooddriver.obd.command.AirTemperatureCommand;
import com.prirevan.gooddriver.obd.command.CatalyticTemperatureCommand;
import com.prirevan.gooddriver.obd.command.Command;
import com.prirevan.gooddriver.obd.command.CoolantTemperatureCommand;
import com.prirevan.gooddriver.obd.command.EngineSpeedCommand;
import com.prirevan.gooddriver.obd.command.LambdaProbeVoltageCommand;
import com.prirevan.gooddriver.obd.command.LeftFrontTyreCommand;
import com.prirevan.gooddriver.obd.command.LeftRearTyreCommand;
import com.prirevan.gooddriver.obd.command.ModuleVoltageCommand;
import com.prirevan.gooddriver.obd.command.ReadAdapterVoltageCommand;
import com.prirevan.gooddriver.obd.command.ReadPendingCodesCommand;
import com.prirevan.gooddriver.obd.command.ReadTroubleCodesCommand;
import com.prirevan.gooddriver.obd.command.RightFrontTyreCommand;
import com.prirevan.gooddriver.obd.command.RightRearTyreCommand;
import com.prirevan.gooddriver.obd.command.VehicleSpeedCommand;
import com.prirevan.gooddriver.obd.detect.BoosterItem;
import com.prirevan.gooddriver.obd.detect.DetectItem;
import com.prirevan.gooddriver.obd.detect.DtcItem;
import com.prirevan.gooddriver.obd.detect.IdleItem;
import com.prirevan.gooddriver.obd.detect.IntakeAirItem;
import com.prirevan.gooddriver.obd.detect.ModuleItem;
import com.prirevan.gooddriver.obd.detect.TyrePressureItem;
import com.prirevan.gooddriver.obd.detect.WaterItem;
import com.prirevan.gooddriver.obd.device.Device;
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
	private final Device host;

	Detector(Device host) {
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
			List<DetectItem> list = new ArrayList<DetectItem>();

			DtcItem dtc = new DtcItem();
			list.add(dtc);
			if (listener != null)
				listener.onItemStart(dtc);

			ReadTroubleCodesCommand cmdReadTroubleCodes = new ReadTroubleCodesCommand();
			// Results are read right after send returns, so each command is expected to hold its
			// answer by then.
			send(cmdReadTroubleCodes);
			ArrayList<String> listTC = cmdReadTroubleCodes.getCodes();

			ReadPendingCodesCommand cmdReadPendingCodes = new ReadPendingCodesCommand();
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

			dtc.setData(dtcs);
			if (listener != null)
				listener.onItemFinish(dtc);

			// An InterruptedException from any of these pauses is neither canceled nor retryable,
			// so it ends the run with onError(2).
			Thread.sleep(200);

			ModuleItem module = new ModuleItem();
			list.add(module);
			if (listener != null)
				listener.onItemStart(module);

			ModuleVoltageCommand cmdGetModuleVoltage = new ModuleVoltageCommand();
			send(cmdGetModuleVoltage);
			// When the module voltage read fails, the adapter's own voltage is copied into the
			// same command. If that read also fails, the failed command is still passed on to the
			// item.
			if (!cmdGetModuleVoltage.isSuccess()) {
				ReadAdapterVoltageCommand cmdReadVoltageAdapter = new ReadAdapterVoltageCommand();
				send(cmdReadVoltageAdapter);
				if (cmdReadVoltageAdapter.isOk()) {
					cmdGetModuleVoltage.setValue(cmdReadVoltageAdapter.getVoltage(), false);
				}
			}
			module.setData(cmdGetModuleVoltage);
			if (listener != null)
				listener.onItemFinish(module);

			Thread.sleep(200);

			IntakeAirItem intakeAir = new IntakeAirItem();
			list.add(intakeAir);
			if (listener != null)
				listener.onItemStart(intakeAir);

			AirTemperatureCommand cmdGetAirTemperature = new AirTemperatureCommand();
			send(cmdGetAirTemperature);
			intakeAir.setData(cmdGetAirTemperature);
			if (listener != null)
				listener.onItemFinish(intakeAir);

			Thread.sleep(200);

			IdleItem idle = new IdleItem();
			list.add(idle);
			if (listener != null)
				listener.onItemStart(idle);

			// These three readings are taken once. The coolant command is reused by the water
			// item, so coolant temperature is not queried a second time.
			VehicleSpeedCommand cmdGetVehicleSpeed = new VehicleSpeedCommand();
			send(cmdGetVehicleSpeed);

			EngineSpeedCommand cmdGetEngineSpeed = new EngineSpeedCommand();
			send(cmdGetEngineSpeed);

			CoolantTemperatureCommand cmdGetCoolantTemperature = new CoolantTemperatureCommand();
			send(cmdGetCoolantTemperature);

			idle.setData(cmdGetCoolantTemperature, cmdGetVehicleSpeed, cmdGetEngineSpeed, host.getProfile()
					.getIdleSetting().getLimit());
			if (listener != null)
				listener.onItemFinish(idle);

			Thread.sleep(200);

			WaterItem water = new WaterItem();
			list.add(water);
			if (listener != null)
				listener.onItemStart(water);

			water.setData(cmdGetCoolantTemperature, host.getProfile().getWaterSetting().getLimit());
			if (listener != null)
				listener.onItemFinish(water);

			Thread.sleep(200);

			BoosterItem booster = new BoosterItem();
			list.add(booster);
			if (listener != null)
				listener.onItemStart(booster);

			CatalyticTemperatureCommand cmdGetCatalyticTemperature = new CatalyticTemperatureCommand();
			send(cmdGetCatalyticTemperature);
			LambdaProbeVoltageCommand cmdGetLambdaProbeVoltage = new LambdaProbeVoltageCommand();
			send(cmdGetLambdaProbeVoltage);

			booster.setData(cmdGetCatalyticTemperature, cmdGetLambdaProbeVoltage);
			if (listener != null)
				listener.onItemFinish(booster);

			Thread.sleep(200);

			LeftFrontTyreCommand cmdGetLeftFrontTyre = new LeftFrontTyreCommand();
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
				TyrePressureItem tp = new TyrePressureItem();
				list.add(tp);
				if (listener != null)
					listener.onItemStart(tp);

				RightFrontTyreCommand cmdGetRightFrontTyre = new RightFrontTyreCommand();
				send(cmdGetRightFrontTyre);

				LeftRearTyreCommand cmdGetLeftRearTyre = new LeftRearTyreCommand();
				send(cmdGetLeftRearTyre);

				RightRearTyreCommand cmdGetRightRearTyre = new RightRearTyreCommand();
				send(cmdGetRightRearTyre);

				// A wheel whose reading is empty is passed as null rather than as an empty
				// command.
				tp.setData(cmdGetLeftFrontTyre.isEmpty() ? null : cmdGetLeftFrontTyre, cmdGetRightFrontTyre.isEmpty() ? null
						: cmdGetRightFrontTyre, cmdGetLeftRearTyre.isEmpty() ? null : cmdGetLeftRearTyre,
						cmdGetRightRearTyre.isEmpty() ? null : cmdGetRightRearTyre, host.getProfile().getTyreSetting());
				if (listener != null)
					listener.onItemFinish(tp);

				Thread.sleep(200);
			}

			if (listener != null)
				listener.onFinish(list);
		} catch (Exception e) {
			if (e instanceof CanceledException) {
				if (listener != null)
					listener.onError(3);
			} else if (e instanceof RetryableException) {
				if (listener != null)
					listener.onError(1);
			} else {
				if (listener != null)
					listener.onError(2);
			}
		}

	}// detect

	/**
	 * Cancellation is checked only before each command, so a command already executing runs to
	 * completion.
	 */
	private void send(Command cmd) throws CanceledException, IOException {
		if (state == 2)
			throw new CanceledException("detect canceled");
		host.getConnection().execute(cmd);
	}

	final void setListener(DetectListener listener) {
		this.listener = listener;
	}

}// Detector
