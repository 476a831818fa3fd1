package com.galdarix.uhome.usdk.api;

import java.io.Serializable;

/**
 * 设备报警
 */
public class uSDKDeviceAlarm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alarmMessage;

	private String alarmTimestamp;

	public uSDKDeviceAlarm(String alarmMessage, String alarmTimestamp) {
		this.alarmMessage = alarmMessage;
		this.alarmTimestamp = alarmTimestamp;
	}

	public String getAlarmMessage() {
		return alarmMessage;
	}

	public String getAlarmTimestamp() {
		return alarmTimestamp;
	}

	@Override
	public String toString() {
		return "uSDKDeviceAlarm [" + alarmMessage + ", " + alarmTimestamp + "]";
	}
}
