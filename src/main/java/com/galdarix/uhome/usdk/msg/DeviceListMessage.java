package com.galdarix.uhome.usdk.msg;

import java.util.HashMap;

/**
 * 子设备列表变化消息
 */
public class DeviceListMessage {

	private HashMap deviceMap;

	private int subDeviceType;

	public DeviceListMessage(HashMap deviceMap, int subDeviceType) {
		this.deviceMap = deviceMap;
		this.subDeviceType = subDeviceType;
	}

	public HashMap getDeviceMap() {
		return deviceMap;
	}

	public int getSubDeviceType() {
		return subDeviceType;
	}
}
