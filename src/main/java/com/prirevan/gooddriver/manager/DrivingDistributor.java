/*
 * Runs a polling loop that decides when each OBD command is dispatched to the listener: every
 * supplied command fires once at start, then coolant, mileage and voltage commands follow their
 * own timers while the rest rotate one every two seconds. The loop sleeps a second per pass, so
 * every interval is effectively rounded up to whole-second ticks, and it runs until cancel() sets
 * the state to 2.
 */
package com.prirevan.gooddriver.manager;

import android.os.SystemClock;

import com.prirevan.gooddriver.obd.command.CoolantTempCommand;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;
import com.prirevan.gooddriver.obd.command.VoltageCommand;
import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * OBD数据分发线程
 */
final class DrivingDistributor extends Analyzer {

	private DrivingDataListener listener = null; // 监听器
	private volatile int state = 0; // 0未开始 1已开始 2正在停止
	/**
	 * A private copy of the caller's list; after start it holds only the commands that rotate.
	 */
	private final List<ObdPidCommand> buffer; // 数据缓存

	/**
	 * 创建OBD数据分发器
	 * 
	 * @param engine
	 *            引擎
	 * @param obdList
	 *            需要分发的OBD控制器
	 */
	DrivingDistributor(DrivingTrip engine, List<ObdPidCommand> obdList) {
		super(engine);
		buffer = new ArrayList<ObdPidCommand>();
		buffer.addAll(obdList);
	}

	/**
	 * 分发数据
	 * 
	 * @param cmd
	 */
	private void dispatch(ObdPidCommand cmd) {
		// The listener receives the result of ObdPidCommand.copy, not the buffered instance.
		if (listener != null)
			listener.onData(ObdPidCommand.copy(cmd));
	}

	@Override
	final void analyze() {
		FileLogger.log("drivingDistribute start");
		AppLogger.debug("DrivingDistribute", " start");
		state = 1;
		
		ObdPidCommand coolant = null;
		ObdPidCommand mile = null;
		ObdPidCommand voltage = null;
		for (ObdPidCommand cmd : buffer) {
			switch (cmd.getCode()) {
			case 0x105: // 冷却液温度
				coolant = cmd;
				break;
			case 0x12F:
				mile = cmd;
				break;
			case 0x142: // 电压
				voltage = cmd;
				break;
			}
			dispatch(cmd);// 立即触发
		}
		// 没有水温指令时新建一个
		if (coolant != null) {
			buffer.remove(coolant);
		} else {
			// With no coolant command supplied, a new one is used for the timers only; it is not
			// dispatched at start.
			coolant = new CoolantTempCommand();
		}
		if (mile != null)
			buffer.remove(mile);
		if (voltage != null)
			buffer.remove(voltage);

		// All timers start at 0, so each fires on the first pass.
		long lastCoolantTime = 0, lastMileTime = 0, lastVoltageTime = 0, lastTime = 0;
		final boolean empty = buffer.isEmpty();
		while (state == 1) {
			final long cur = SystemClock.elapsedRealtime();

			// The coolant interval shortens from 10 s to 3 s while the current coolant reading
			// counts as overheated.
			if (CoolantTempCommand.isOverheated((float) (int) engine.getVehicleData().getValue(0x105))) { // 高温状态
				if ((cur - lastCoolantTime) >= 3000) {
					dispatch(coolant);
					lastCoolantTime = cur;
				}
			} else { // 正常状态
				if ((cur - lastCoolantTime) >= 10000) {
					dispatch(coolant);
					lastCoolantTime = cur;
				}
			}

			if (mile != null) {
				if ((cur - lastMileTime) >= 60000) {
					dispatch(mile);
					lastMileTime = cur;
				}
			}

			if ((cur - lastVoltageTime) >= 10000) {
				if (voltage == null) {
					// With no voltage command supplied, a new VoltageCommand goes straight to the
					// listener every 10 s without a copy.
					VoltageCommand cmd = new VoltageCommand();
					if (listener != null) {
						listener.onData(cmd);
					}	
					
					lastVoltageTime = cur;
				}
				else{
					dispatch(voltage);
					lastVoltageTime = cur;
				}
			}
		
			if ((cur - lastTime) >= 2000) {
				if (!empty) {
					// Round-robin: the head moves to the tail, e.g. [A, B, C] dispatches A and
					// becomes [B, C, A].
					ObdPidCommand cmd = buffer.remove(0);
					buffer.add(cmd);
					dispatch(cmd);
				}
				lastTime = cur;
			}
		
			try {
				// An interruption is only logged; the loop keeps running until state changes.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		state = 0;
		
		AppLogger.debug("DrivingDistribute", " stop");
		FileLogger.log("drivingDistribute stop");
	}

	final void setListener(DrivingDataListener l) {
		listener = l;
	}

	/**
	 * 停止分发
	 */
	final void cancel() {
		// Only sets the state; the loop notices after its current sleep, within about a second.
		state = 2;
	}
}
