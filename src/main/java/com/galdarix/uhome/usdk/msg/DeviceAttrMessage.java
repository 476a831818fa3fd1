package com.galdarix.uhome.usdk.msg;

import com.galdarix.uhome.usdk.api.uSDKComplexDevice;

import java.util.Map;

/**
 * 子设备属性变化消息
 */
public class DeviceAttrMessage {

	private uSDKComplexDevice device;

	private int subDeviceType;

	private Map changedStatus;

	public DeviceAttrMessage(uSDKComplexDevice device, int subDeviceType) {
		this.device = device;
		this.subDeviceType = subDeviceType;
	}

	public uSDKComplexDevice getDevice() {
		return device;
	}

	public int getSubDeviceType() {
		return subDeviceType;
	}

	public Map getChangedStatus() {
		return changedStatus;
	}

	public void setChangedStatus(Map changedStatus) {
		this.changedStatus = changedStatus;
	}
}
