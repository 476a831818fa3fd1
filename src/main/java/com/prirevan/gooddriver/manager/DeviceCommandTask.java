/*
 * Base for analyzers that talk to the device: subclasses send OBD commands through the sender's
 * session, and any IOException from sending propagates to the caller.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.obd.command.ObdCommand;

import java.io.IOException;

abstract class DeviceCommandTask extends Analyzer {
	
	final DeviceConnect sender; // 发送器
	
	DeviceCommandTask(DrivingTrip engine, DeviceConnect sender) {
		super(engine);
		this.sender = sender;
	}

	/**
	 * 发送指令
	 * @param cmd
	 * @throws IOException 
	 */
	final void send(ObdCommand cmd) throws IOException {
		sender.getSession().send(cmd);
	}
}
