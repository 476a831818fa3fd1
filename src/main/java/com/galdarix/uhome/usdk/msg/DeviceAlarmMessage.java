package com.galdarix.uhome.usdk.msg;

import com.galdarix.uhome.usdk.api.uSDKComplexDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 子设备推送消息
 */
public class DeviceAlarmMessage {

	private uSDKComplexDevice device;

	private int subDeviceType;

	private ArrayList alarmList;

	public DeviceAlarmMessage(uSDKComplexDevice device, int subDeviceType, ArrayList alarmList) {
		this.device = device;
		this.subDeviceType = subDeviceType;
		this.alarmList = alarmList;
	}

	public uSDKComplexDevice getDevice() {
		return device;
	}

	public int getSubDeviceType() {
		return subDeviceType;
	}

	public ArrayList getAlarmList() {
		return alarmList;
	}
}
