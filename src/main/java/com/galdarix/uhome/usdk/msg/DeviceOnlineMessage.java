package com.galdarix.uhome.usdk.msg;

import com.galdarix.uhome.usdk.api.uSDKComplexDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 子设备推送消息
 */
public class DeviceOnlineMessage {

	private uSDKComplexDevice device;

	private int subDeviceType;

	private uSDKDeviceStatusConst status;

	public DeviceOnlineMessage(uSDKComplexDevice device, int subDeviceType, uSDKDeviceStatusConst status) {
		this.device = device;
		this.subDeviceType = subDeviceType;
		this.status = status;
	}

	public uSDKComplexDevice getDevice() {
		return device;
	}

	public int getSubDeviceType() {
		return subDeviceType;
	}

	public uSDKDeviceStatusConst getStatus() {
		return status;
	}
}
