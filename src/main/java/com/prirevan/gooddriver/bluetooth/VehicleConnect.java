/*
 * Brings an opened device link up to a usable vehicle session. It starts the session, sends the
 * init and voltage commands, then walks a list of OBD protocols until one answers the probes
 * needed for fuel calculation. Every command goes through sendCommand, which aborts with
 * CheckException once cancel() has run. The outcome is a boolean plus a ConnectError in
 * connectResult. A detected protocol is stored in the vehicle setting and in SharedPreferences
 * under "protocol" plus the vehicle id, which connect reads back when the setting holds no valid
 * protocol.
 */
package com.prirevan.gooddriver.bluetooth;

import android.content.Context;
import android.os.PowerManager;

import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.model.VehicleInfo;
import com.prirevan.gooddriver.obd.command.AbsoluteLoad;
import com.prirevan.gooddriver.obd.command.AtCommand;
import com.prirevan.gooddriver.obd.command.EngineRpm;
import com.prirevan.gooddriver.obd.command.FuelCalibrationMode;
import com.prirevan.gooddriver.obd.command.IntakeAirTemperature;
import com.prirevan.gooddriver.obd.command.IntakeManifoldPressure;
import com.prirevan.gooddriver.obd.command.IntakeTemperatureSensor2;
import com.prirevan.gooddriver.obd.command.LowPowerOffCommand;
import com.prirevan.gooddriver.obd.command.MafAirFlow;
import com.prirevan.gooddriver.obd.command.ObdCommand;
import com.prirevan.gooddriver.obd.command.ProtocolSelectCommand;
import com.prirevan.gooddriver.obd.command.SupportedPidsCommand;
import com.prirevan.gooddriver.obd.command.TurboBoostPressure;
import com.prirevan.gooddriver.obd.command.VehicleSpeed;
import com.prirevan.gooddriver.obd.command.VoltageCommand;
import com.prirevan.gooddriver.setting.ProtocolConfig;
import com.prirevan.gooddriver.exception.CheckException;
import com.prirevan.gooddriver.exception.NetworkException;
import com.prirevan.gooddriver.exception.ReplyException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class VehicleConnect {
	// 协议检测结果
	final static int DM_CANNOT_SUPPORT_LIQUID = -2;
	/**
	 * Probe outcomes rise from -2 (no supported-PIDs answer) up to 1, so tryProtocols can keep the
	 * best one with a plain greater-than test.
	 */
	final static int DM_CANNOT_SUPPORT_CAN = -1;
	final static int DM_NORMAL = 0;
	final static int DM_SUPPORT_LIQUID = 1;

	private final DeviceConnect deviceConnect;
	// 是否已连接完成
	private boolean connected = false;
	// 是否取消（取消后将不再进行任何操作）
	private volatile boolean canceled = false;
	// 配置的协议
	int protocol = -1;
	// 实验测试得出的协议
	int detectedProtocol = -1;
	/**
	 * Set by connect from the vehicle power settings. When true, a DM_NORMAL result (engine RPM of
	 * exactly 0) still counts as connected.
	 */
	boolean fuelFlag;
	boolean fuelSecondFlag;
	private ConnectError connectResult = null;
	/**
	 * Cleared at the start of each connect. getResponses returns this list itself, not a copy.
	 */
	final List<VoltageCommand> responses = new ArrayList<>();

	public VehicleConnect(DeviceConnect deviceConnect) {
		if (deviceConnect == null) {
			throw new NullPointerException("deviceConnect is null");
		}
		this.deviceConnect = deviceConnect;
	}

	/**
	 * 取消
	 */
	public final void cancel() {
		// Takes effect at the next sendCommand, which throws CheckException, and a command already
		// being sent is not interrupted here.
		canceled = true;
		connected = false;
	}

	/**
	 * 是否已连接完成
	 */
	public final boolean isConnected() {
		return connected;
	}

	/**
	 * 获取回复
	 */
	public final List<VoltageCommand> getResponses() {
		return responses;
	}

	/**
	 * 获取连接结果
	 */
	public final ConnectError getConnectResult() {
		return connectResult;
	}

	/**
	 * 转速为0时返回DM_NORMAL，否则返回DM_SUPPORT_LIQUID
	 *
	 * @param engineRpm
	 */
	private static int toFlag(float engineRpm) {
		// Uses an exact float comparison, so only a reading of exactly 0 counts as stopped. For
		// example, 750.0 returns DM_SUPPORT_LIQUID.
		return engineRpm == 0.0f ? DM_NORMAL : DM_SUPPORT_LIQUID;
	}

	/**
	 * 检测协议
	 *
	 * @param runningTest 是否记录日志
	 * @throws CheckException
	 * @throws IOException
	 */
	int detectProtocol(boolean runningTest) throws CheckException, IOException {
		SupportedPidsCommand supportedPidsCommand = new SupportedPidsCommand();
		sendCommand(supportedPidsCommand);
		if (runningTest) {
			FileLogger.log(supportedPidsCommand.describe());
		}

		// Checks run in order: no supported-PIDs answer gives -2, and a missing speed or RPM gives
		// -1. After that the fuel modes are tried as 1, 3, 4, 2, and the first supported one
		// decides the result from the RPM value.
		if (!supportedPidsCommand.isSupported()) {
			return DM_CANNOT_SUPPORT_LIQUID;
		}
		// 检测是否支持车速
		final VehicleSpeed vehicleSpeedCommand = new VehicleSpeed();
		sendCommand(vehicleSpeedCommand);
		if (runningTest) {
			FileLogger.log(vehicleSpeedCommand.describe());
		}

		if (!vehicleSpeedCommand.isSupported()) {
			return DM_CANNOT_SUPPORT_CAN;
		}
		// 检测是否支持转速
		final EngineRpm engineRpmCommand = new EngineRpm();
		sendCommand(engineRpmCommand);
		if (runningTest) {
			FileLogger.log(engineRpmCommand.describe());
		}

		if (!engineRpmCommand.isSupported()) {
			return DM_CANNOT_SUPPORT_CAN;
		}

		if (testFuelCalMode(FuelCalibrationMode.FUEL_CAL_MODE1, runningTest)) {
			return toFlag(engineRpmCommand.getValue());
		}
		if (testFuelCalMode(FuelCalibrationMode.FUEL_CAL_MODE3, runningTest)) {
			return toFlag(engineRpmCommand.getValue());
		}
		if (testFuelCalMode(FuelCalibrationMode.FUEL_CAL_MODE4, runningTest)) {
			return toFlag(engineRpmCommand.getValue());
		}
		if (testFuelCalMode(FuelCalibrationMode.FUEL_CAL_MODE2, runningTest)) {
			return toFlag(engineRpmCommand.getValue());
		}
		return DM_CANNOT_SUPPORT_CAN;
	}

	/**
	 * 发送指令
	 *
	 * @param command
	 * @throws CheckException
	 * @throws IOException
	 */
	void sendCommand(ObdCommand command) throws CheckException, IOException {
		// Checked before every command, so cancel() stops the sequence at the next probe, and the
		// CheckException becomes CanceledException in connect.
		if (canceled) {
			throw new CheckException("connect vehicle canceled");
		}

		deviceConnect.getSession().send(command);
	}

	/**
	 * 保存协议
	 *
	 * @param protocol
	 */
	private boolean saveProtocol(int protocol) {
		// The in-memory setting is updated even when the id is 0. Only the SharedPreferences copy
		// needs a nonzero id, and the return value is the commit result.
		deviceConnect.getListener().getVehicleSetting().setProtocol(protocol);
		Context context = deviceConnect.getContext();
		int vId = deviceConnect.getListener().getId();
		if (vId != 0) {
			return context.getSharedPreferences("VehicleConfig", Context.MODE_PRIVATE).edit().putInt("protocol" + vId, protocol).commit();
		}
		return false;
	}

	private boolean testFuelCalMode(FuelCalibrationMode calMode, boolean runningTest) throws CheckException, IOException {
		switch (calMode) {
			case FUEL_CAL_MODE1:
				MafAirFlow mafAirFlowCommand = new MafAirFlow();
				sendCommand(mafAirFlowCommand);
				if (runningTest) {
					FileLogger.log(mafAirFlowCommand.describe());
				}
				return mafAirFlowCommand.isSupported();
			case FUEL_CAL_MODE2:
				AbsoluteLoad absoluteLoadCommand = new AbsoluteLoad();
				sendCommand(absoluteLoadCommand);
				if (runningTest) {
					FileLogger.log(absoluteLoadCommand.describe());
				}
				return absoluteLoadCommand.isSupported();
			// Mode 3 needs both manifold pressure and intake air temperature, and the second
			// command is skipped when the first is unsupported.
			case FUEL_CAL_MODE3:
				IntakeManifoldPressure imp = new IntakeManifoldPressure();
				sendCommand(imp);
				if (runningTest) {
					FileLogger.log(imp.describe());
				}

				if (!imp.isSupported()) {
					return false;
				}

				IntakeAirTemperature intakeAirTemperatureCommand = new IntakeAirTemperature();
				sendCommand(intakeAirTemperatureCommand);
				if (runningTest) {
					FileLogger.log(intakeAirTemperatureCommand.describe());
				}

				return intakeAirTemperatureCommand.isSupported();
			// Mode 4 likewise needs intake sensor 2 first, then turbo boost pressure.
			case FUEL_CAL_MODE4:
				IntakeTemperatureSensor2 itp2 = new IntakeTemperatureSensor2();
				sendCommand(itp2);
				if (runningTest) {
					FileLogger.log(itp2.describe());
				}

				if (!itp2.isSupported()) {
					return false;
				}

				TurboBoostPressure tbp = new TurboBoostPressure();
				sendCommand(tbp);
				if (runningTest) {
					FileLogger.log(tbp.describe());
				}

				return tbp.isSupported();
			default:
				return false;
		}
	}

	private int tryProtocols() throws CheckException, ReplyException, IOException {
		List<ProtocolSelectCommand> protocols = new ArrayList<>();
		ProtocolSelectCommand selectedProtocolSelectCommand = ProtocolSelectCommand.of(protocol);
		if (selectedProtocolSelectCommand != null) {
			FileLogger.log("保存的协议为" + selectedProtocolSelectCommand.getProtocol());
		}

		// Example when not running: a saved protocol 6 gives the list [6, every protocol from
		// allProtocols, 0], and a saved 0 gives [0, all] with no extra trailing 0. With nothing
		// saved, the list is all protocols followed by 0.
		if (deviceConnect.isRunning()) {
			// 运行状态时只测试保存的协议，没有则自动搜索
			protocols.add(selectedProtocolSelectCommand == null ? ProtocolSelectCommand.of(0) : selectedProtocolSelectCommand);
		} else {
			protocols.addAll(ProtocolSelectCommand.allProtocols());
			if (selectedProtocolSelectCommand != null) {
				protocols.add(0, selectedProtocolSelectCommand);
				if (selectedProtocolSelectCommand.getProtocol() != 0) {
					protocols.add(ProtocolSelectCommand.of(0));
				}
			} else {
				protocols.add(ProtocolSelectCommand.of(0));
			}
		}

		String vehicleJson = deviceConnect.getListener().toJson();
		if (vehicleJson != null) {
			FileLogger.log(vehicleJson);
		}

		int CanFlag = DM_CANNOT_SUPPORT_LIQUID;

		for (final ProtocolSelectCommand command : protocols) {
			sendCommand(command);
			FileLogger.log(command.describe());
			// An unacknowledged protocol select aborts the whole connect with ReplyException
			// instead of moving on to the next protocol.
			if (!command.isOk()) {
				throw new ReplyException(command);
			}

			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			int detectFlag = detectProtocol(true);
			// The loop stops at the first protocol scoring 0 or 1 and otherwise keeps the best
			// failure. For example, -2 then -1 returns -1, so the result is VehicleNoSupport
			// rather than VehicleOff.
			if (detectFlag > CanFlag) {
				CanFlag = detectFlag;
			}
			switch (detectFlag) {
				case DM_NORMAL:
					detectedProtocol = command.getProtocol();
					return DM_NORMAL;
				case DM_SUPPORT_LIQUID:
					detectedProtocol = command.getProtocol();
					return DM_SUPPORT_LIQUID;
				default:
					break;
			}
		}

		return CanFlag;
	}

	/**
	 * 连接
	 *
	 * @throws CheckException
	 * @throws ReplyException
	 * @throws IOException
	 */
	public final synchronized boolean connect() throws CheckException, ReplyException, IOException {
		canceled = false;
		// A finished connect is reused, and cancel() clears connected so that the next call runs
		// everything again.
		if (connected) {
			return true;
		}
		connected = false;

		// 设置过协议的设备，优先使用设备设置的协议
		VehicleInfo vehicleInfo = deviceConnect.getListener();
		if (vehicleInfo != null) {
			ProtocolConfig vehicleSetting = vehicleInfo.getVehicleSetting();
			// A nonzero mix-power setting overrides the stop mode. A value of -1 forces fuelFlag
			// false, 1 forces it true, and anything else defers to the vehicle info, where a mix
			// power of 2 falls back to its start-stop value. For example, setting 0, stop mode 0,
			// vehicle mix power 2 and start-stop 1 give fuelFlag true.
			int vehicleStopState = vehicleSetting.getMixPower();
			if (vehicleStopState == 0) {
				vehicleStopState = vehicleSetting.getStopMode();
			}

			int fuelMode;
			switch (vehicleStopState) {
				case -1:
					fuelMode = 0;
					break;
				case 1:
					fuelMode = 1;
					break;
				default:
					fuelMode = vehicleInfo.getMixPower();
					if (fuelMode == 2) {
						fuelMode = vehicleInfo.getStartStop();
					}
					break;
			}

			fuelFlag = fuelMode == 1;

			fuelSecondFlag = vehicleSetting.isAllProtocol();

			int protocolSetting = vehicleSetting.getProtocol();
			// An invalid setting falls back to the value written by saveProtocol, or -1 when none
			// is stored or the id is 0.
			if (!ProtocolSelectCommand.isValidProtocol(protocolSetting)) { // 协议字段无效
				protocolSetting = -1;
				Context context = deviceConnect.getContext();

				int vId = vehicleInfo.getId();
				if (vId != 0) {
					protocolSetting = context.getSharedPreferences("VehicleConfig", Context.MODE_PRIVATE).getInt("protocol" + vId, -1);
				}
			}

			protocol = protocolSetting;
		}

		// The result state is reset only after the early return, so an earlier result stays
		// readable until a new attempt starts.
		connectResult = null;
		responses.clear();

		PowerManager powerManager = null;
		PowerManager.WakeLock wakeLock = null;
		// A partial wake lock keeps the CPU awake through the probes only in running mode, and the
		// finally block releases it on every exit.
		if (deviceConnect.isRunning()) {
			powerManager = (PowerManager) deviceConnect.getContext().getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VehicleConnect");
			wakeLock.acquire();
		}

		try {
			deviceConnect.getSession().start();

			sendCommand(new LowPowerOffCommand());

			// 发送初始化命令
			for (final AtCommand initCommand : AtCommand.initCommands(deviceConnect.getListener().getSpecialSetting().getTimeOutMode() == 32)) {
				sendCommand(initCommand);
				if (!initCommand.isOk()) {
					throw new ReplyException(initCommand);
				}
			}

			VoltageCommand voltageCommand = new VoltageCommand();
			// Reads the voltage up to 10 times, stops at the first success and logs every attempt.
			for (int i = 0; i < 10; i++) {
				sendCommand(voltageCommand);
				FileLogger.log(voltageCommand.describe());
				if (voltageCommand.isOk()) {
					break;
				}
			}

			if (!voltageCommand.isOk()) {
				throw new ReplyException(voltageCommand);
			}

			int translateCode = tryProtocols();
			switch (translateCode) {
				case DM_CANNOT_SUPPORT_CAN:
					connectResult = ConnectError.VehicleNoSupport;
					break;
				case DM_CANNOT_SUPPORT_LIQUID:
					connectResult = ConnectError.VehicleOff;
					break;
				// An RPM of exactly 0 is promoted to success when fuelFlag is set. Otherwise
				// VehicleRPMZero is recorded, and connect returns false unless running.
				case DM_NORMAL:
					saveProtocol(detectedProtocol);
					if (fuelFlag) {
						translateCode = DM_SUPPORT_LIQUID;
					} else {
						connectResult = ConnectError.VehicleRPMZero;
					}
					break;
				case DM_SUPPORT_LIQUID:
					saveProtocol(detectedProtocol);
					break;
			}

			if (translateCode == DM_SUPPORT_LIQUID) {
				connected = true;
			} else if (deviceConnect.isRunning()) {
				StableValueSampler stableValueSampler = new StableValueSampler(this , voltageCommand);
				stableValueSampler.collect();
				saveProtocol(detectedProtocol);
				connected = true;
				translateCode = DM_SUPPORT_LIQUID;
			}

			return translateCode == DM_SUPPORT_LIQUID;
		} catch (ReplyException e) {
			// Only a malformed reply closes the device link. Cancel, timeout and other I/O errors
			// leave it open and just set the result before rethrowing.
			deviceConnect.close();

			connectResult = ConnectError.ChannelDataFormatException;

			throw e;
		} catch (CheckException e) {
			connectResult = ConnectError.CanceledException;

			throw e;
		} catch (NetworkException e) {
			connectResult = ConnectError.ChannelTimeOutException;

			throw e;
		} catch (IOException e) {
			connectResult = ConnectError.ChannelIOException;

			throw e;
		} finally {
			if (wakeLock != null) {
				wakeLock.release();
			}
		}
	}
}
