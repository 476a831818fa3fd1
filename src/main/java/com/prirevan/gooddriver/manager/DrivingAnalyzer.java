/*
 * Consumes commands that other threads enqueue and processes them on the analyzer thread until
 * cancel is called. AT commands are forwarded selectively. Data commands may have their speed
 * adjusted, are then checked by handleResponse, recorded into the engine's vehicle data when
 * valid, and forwarded to the listener. Failures feed counters that escalate to onError(1) for a
 * retry or onError(2) for a failure. After each drained batch the thread waits on lock for up to
 * 10 s, and enqueue and cancel wake it early.
 */
package com.prirevan.gooddriver.manager;

import java.util.List;
import java.util.Vector;

import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.obd.command.AtCommand;
import com.prirevan.gooddriver.obd.command.ObdCommand;
import com.prirevan.gooddriver.obd.command.ObdDataCommand;
import com.prirevan.gooddriver.obd.command.ControlModuleVoltage;
import com.prirevan.gooddriver.obd.command.VoltageCommand;
import com.prirevan.gooddriver.obd.command.TirePressure;
import com.prirevan.gooddriver.obd.command.VehicleSpeed;
import com.prirevan.gooddriver.setting.ProtocolConfig;
import com.prirevan.gooddriver.exception.CommandException;
import com.prirevan.gooddriver.obd.exception.ErrResponseException;
import com.prirevan.gooddriver.obd.exception.ExecutionErrorException;
import com.prirevan.gooddriver.obd.exception.NewErrorException;
import com.prirevan.gooddriver.obd.exception.RepeatedException;
import com.prirevan.gooddriver.obd.exception.UnknownCommandException;
import com.prirevan.gooddriver.obd.exception.ZeroPedalException;
import com.prirevan.gooddriver.obd.exception.ZeroRpmException;

final class DrivingAnalyzer extends Analyzer {
	/**
	 * A Vector, so enqueue on other threads and removal on the analyzer thread go through a
	 * synchronized list. Commands are taken in FIFO order.
	 */
	private List<ObdCommand> queue = null;
	private int state = 0;// 0等待 1运行 2取消
	private final Object lock = new Object();// 锁
	/**
	 * True only while the analyzer thread sits in lock.wait; wakeUp notifies only in that case.
	 */
	private boolean waiting = false;

	private AnalyzeListener listener = null;

	DrivingAnalyzer(DrivingTrip host) {
		super(host);

		queue = new Vector<ObdCommand>();
	}

	private void saveResult(ObdDataCommand dataCommand) {
		engine.getVehicleData().setValue(dataCommand.getCode(), dataCommand.getValue());
	}

	// 返回true表示结果有效
	private boolean handleResponse(ObdDataCommand cmdTV) throws ZeroPedalException, NewErrorException,
			RepeatedException, ErrResponseException, ZeroRpmException, UnknownCommandException {
		// Returns true when the value is usable. ERROR or STOPPED results return false without any
		// error handling, and the remaining cases throw for the caller to count. The ERROR check
		// must come before ERR, because every ERROR result also contains ERR and would otherwise
		// be treated as an ErrResponseException.
		try {
			String result = cmdTV.getResponse();
			if (result.contains("ERROR"))
				throw new ExecutionErrorException(cmdTV);

			if (result.contains("STOPPED"))
				throw new ExecutionErrorException(cmdTV);

			if (result.contains("ERR"))
				throw new ErrResponseException(cmdTV);
		} catch (ExecutionErrorException e) {
			// 该分支不需要进行错误处理
			return false;
		}

		// Checks run in a fixed order: repetition first, then a new error type, then success.
		if (cmdTV.isUnableToConnect())
			// 短时间内重复执行同一命令
			throw new RepeatedException(cmdTV);
		else if (cmdTV.isNoData())
			// 有新类型的错误
			throw new NewErrorException(cmdTV);
		else if (cmdTV.isValueValid()) {
			// The trip's end time becomes its start time plus this command's elapsed time.
			engine.setEndTime(engine.getStartTime() + cmdTV.getResponseCount());
			// 0x0003, 0x0007 and 0x0100 are accepted but not kept. 0x0101 counts as valid without
			// being recorded. The listed codes are recorded, and any other code throws
			// UnknownCommandException.
			switch (cmdTV.getCode()) {
			case 0x0003:
			case 0x0007:
			case 0x0100:
				// 忽略
				return false;
			case 0x0101:
				return true;
			case 0x0104:
			case 0x010B:
			case 0x010C:
			case 0x010D:// VEHICLE_SPEED
			case 0x010F:
			case 0x0110:
			case 0x0111:
			case 0x0134:
			case 0x0143:
			case 0x0149:
			case 0x0168:
			case 0x016F:
				// 记录
				saveResult(cmdTV);
				break;

			case 0x0105:
			case 0x0106:
			case 0x0107:
			case 0x012F:
			case 0x013C:
			case 0x0142:
				// 记录
				saveResult(cmdTV);
				break;
			default:
				// 未知指令
				throw new UnknownCommandException(cmdTV);
			}

			// These zero checks run after saveResult, so a zero reading is already recorded when
			// the exception is thrown.
			switch (cmdTV.getCode()) {
			case 0x010C:
				if (cmdTV.getValue() == 0F)
					throw new ZeroRpmException(cmdTV);
				break;
			case 0x0149:
				if (cmdTV.getValue() == 0F)
					throw new ZeroPedalException(cmdTV);
				break;
			}

			return true;
		} else {
			// A failed 0x0003 or 0x0007 is dropped silently, and a failure with any other code is
			// escalated.
			switch (cmdTV.getCode()) {
			case 0x0003:
			case 0x0007:
				// 忽略
				break;

			default:
				// 未知指令
				throw new UnknownCommandException(cmdTV);
			}
		}

		return false;
	}

	private void notifyListener(ObdCommand cmdTV) {
		if (listener != null)
			listener.onCommand(cmdTV);
	}

	private void wakeUp() {
		synchronized (lock) {
			if (waiting) {
				lock.notify();
			}
		}
	}

	/**
	 * Code 1 asks for a retry and code 2 reports failure.
	 */
	private void notifyRetry() {
		if (listener != null)
			listener.onError(1);
	}

	private void notifyFailed() {
		if (listener != null)
			listener.onError(2);
	}

	/**
	 * Runs on the analyzer thread until state leaves 1, then resets state to 0 and calls
	 * onStopped.
	 */
	@Override
	final void analyze() {
		FileLogger.log("drivingAnalyze start");
		AppLogger.info("DrivingAnalyze", " start ");

		state = 1;

		// Never cleared once set, so every later pass repeats notifyFailed after draining the
		// queue.
		boolean outOfControl = false;

		int countTokenError = 0, countLowVoltage = 0, countOtherError = 0, countReset = 0;

		// 获得相关判断条件
		int fastOut = engine.getVehicle().getVehicleSetting().getFastOut() == 1 ? 1 : 0;
		// For both flags, a config value of -1 forces 0 and 1 forces 1. Any other value defers to
		// the vehicle's own setting.
		int flagMix = 0;
		ProtocolConfig protocolConfig = engine.getVehicle().getVehicleSetting();
		switch (protocolConfig.getMixPower()) {
		case -1:
			flagMix = 0;
			break;
		case 1:
			flagMix = 1;
			break;
		default:
			flagMix = engine.getVehicle().getMixPower() == 1 ? 1 : 0;
			break;
		}
		int flagStop = 0;
		switch (protocolConfig.getStopMode()) {
		case -1:
			flagStop = 0;
			break;
		case 1:
			flagStop = 1;
			break;
		default:
			flagStop = engine.getVehicle().getStartStop() == 1 ? 1 : 0;
			break;
		}

		int speedMode = engine.getVehicle().getSpecialSetting().getVssType();// 配置信息
		int resetCountError = engine.getVehicle().getSpecialSetting().getNoDataCount();

		// Works as a 0/1 flag, so trip stats reset only on the step from positive speed to zero or
		// below, not on every zero reading.
		int countVehicleSpeedEq0 = 0;// 速度和车速一样是小于等于0的
		while (state == 1) {
			// 1.仅查询命令队列
			while (!queue.isEmpty()) {
				ObdCommand cmdTV = queue.remove(0);
				if (cmdTV instanceof AtCommand) {
					boolean notify = false;
					AtCommand cmdTE = (AtCommand) cmdTV;
					// A non-empty status is forwarded. A successful adapter voltage read is first
					// forwarded as a synthesized ControlModuleVoltage carrying the same voltage
					// and elapsed time, then as itself. Other AT commands are dropped.
					if (cmdTE instanceof TirePressure) {
						if (!!((TirePressure) cmdTE).isOk()) {
							notify = true;
						}
					} else if (cmdTE instanceof VoltageCommand) {
						if (cmdTE.isOk()) {// 是否成功
							// AT命令-读取电压
							VoltageCommand cmdReadVoltageAdapter = (VoltageCommand) cmdTE;

							ControlModuleVoltage cmdGetModuleVoltage = new ControlModuleVoltage();
							cmdGetModuleVoltage.setVoltage(cmdReadVoltageAdapter.getVoltage(), outOfControl);
							cmdGetModuleVoltage.setResponseCount(cmdReadVoltageAdapter.getResponseCount());

							notifyListener(cmdGetModuleVoltage);
							notify = true;
						}
					}

					if (notify)
						notifyListener(cmdTV);
				} else if (cmdTV instanceof ObdDataCommand) {
					ObdDataCommand cmdTV2 = (ObdDataCommand) cmdTV;
					try {

						// The adjustment happens before handleResponse, so the recorded value is
						// the adjusted one. Mode 2 halves 80 to 40, mode -3 turns 2.5 into 0, and
						// mode -2 substitutes the snapshot idle speed.
						switch (cmdTV2.getCode()) {
						case 0x010D:// VEHICLE_SPEED
							if (cmdTV2.isValueValid()) {// 执行是否成功
								switch (speedMode) {
								case -2:
									((VehicleSpeed) cmdTV2).setSpeed(engine.getTroubleData().getData()
											.getSpeed());
									break;
								case 2:
									((VehicleSpeed) cmdTV2).setSpeed(cmdTV2.getValue() / 2);
									break;
								case -3:
									if (cmdTV2.getValue() <= 3F)
										((VehicleSpeed) cmdTV2).setSpeed(0F);
									break;
								}
							}
							break;
						}// switch (cmdTV2.getCode())

						boolean saveData = false;
						// A zero rpm or pedal reading is still forwarded to the listener before
						// the exception reaches the counters below.
						try {
							saveData = handleResponse(cmdTV2);
						} catch (ZeroRpmException e) {
							notifyListener(cmdTV);
							throw e;
						} catch (ZeroPedalException e) {
							notifyListener(cmdTV);
							throw e;
						}

						if (saveData) {
							// reset
							switch (cmdTV2.getCode()) {
							case 0x010C:
								countTokenError = 0;
								break;
							case 0x010D:// VEHICLE_SPEED
								if (cmdTV2.getValue() > 0F) {
									// 正常
									countVehicleSpeedEq0 = 0;
								} else {
									// 出现了小于等于0
									if (countVehicleSpeedEq0 == 0)// 进来一次重置一次
										engine.getTripStats().addIdle();

									countVehicleSpeedEq0 = 1;
								}
								break;
							case 0x0149:
								countLowVoltage = 0;
								break;
							default:
								break;
							}

							// 有正确的记录
							countOtherError = 0;
							countReset = 0;
							notifyListener(cmdTV);
						}
					} catch (CommandException e) {
						e.printStackTrace();
						FileLogger.log("drivingAnalyze " + e.getMessage());

						// With a retry limit of 3, the third new error type without a valid record
						// in between triggers failure.
						if (e instanceof NewErrorException) {
							if (++countReset >= resetCountError) {
								outOfControl = true;
								notifyFailed();
							}
						} else if (e instanceof ZeroRpmException) {
							// The first three zero-rpm readings are tolerated, and mixed-power
							// vehicles never fail here. Stop-flag vehicles fail from the 300th.
							// Others fail at the fourth with fastOut, and from the 300th
							// otherwise. continue moves on to the next queued command.
							if (++countTokenError <= 3)
								continue;

							if (flagMix > 0)
								continue;

							if (flagStop > 0) {
								if (countTokenError >= 300) {
									outOfControl = true;
									notifyFailed();
								}
							} else {
								if (fastOut > 0) {
									outOfControl = true;
									notifyFailed();
								} else {
									if (countTokenError >= 300) {
										outOfControl = true;
										notifyFailed();
									}
								}
							}
						} else if (e instanceof ZeroPedalException) {
							// Failure needs more than three zero-pedal readings and more than
							// three zero-rpm readings since each was last nonzero, and happens
							// only for vehicles with neither flag set.
							if (++countLowVoltage <= 3)
								continue;
							else if (countTokenError <= 3)
								continue;

							if (flagMix > 0)
								continue;

							if (flagStop > 0)
								continue;
							else {
								outOfControl = true;
								notifyFailed();
							}
						} else if (e instanceof RepeatedException) {
							outOfControl = true;
							notifyFailed();
						} else if (e instanceof ErrResponseException) {
							notifyRetry();
						} else if (e instanceof ExecutionErrorException) {
							// 执行错误等不处理
						} else if (++countOtherError == 3) {
							notifyRetry();
						} else if (countOtherError > 10) {
							outOfControl = true;
							notifyFailed();
						}
					}
				}
			}// while (!queue.isEmpty())

			if (outOfControl)
				notifyFailed();

			// The state is rechecked under the lock. An interrupt only logs and loops, and without
			// a wake-up the loop resumes after 10 s.
			synchronized (lock) {
				if (state == 1 && queue.isEmpty()) {
					try {
						waiting = true;
						lock.wait(10000);// 最长等10秒
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						waiting = false;
					}
				}
			}
		}// while(1)

		state = 0;

		if (listener != null)
			listener.onStopped();

		AppLogger.info("DrivingAnalyze", " stop ");
		FileLogger.log("drivingAnalyze stop");
	}// analyze

	/**
	 * May be called from any thread; the command is handled on the next pass of the analyze loop.
	 */
	final void enqueue(ObdCommand cmdTV) {
		queue.add(cmdTV);
		wakeUp();
	}

	final void setListener(AnalyzeListener listener) {
		this.listener = listener;
	}

	/**
	 * The loop exits after the current batch is drained, and waking it avoids sitting out the full
	 * 10 s wait.
	 */
	final void cancel() {
		state = 2;
		wakeUp();// 防止等待死锁
	}

}// DrivingAnalyzer
