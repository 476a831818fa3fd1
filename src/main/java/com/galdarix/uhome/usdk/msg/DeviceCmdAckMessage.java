package com.galdarix.uhome.usdk.msg;

import com.galdarix.uhome.usdk.api.uSDKComplexDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.Map;

/**
 * 子设备推送消息
 */
public class DeviceCmdAckMessage {

	private uSDKComplexDevice device;

	private int subDeviceType;

	private Map attributeMap;

	public DeviceCmdAckMessage(uSDKComplexDevice device, int subDeviceType, Map attributeMap) {
		this.device = device;
		this.subDeviceType = subDeviceType;
		this.attributeMap = attributeMap;
	}

	public uSDKComplexDevice getDevice() {
		return device;
	}

	public int getSubDeviceType() {
		return subDeviceType;
	}

	public Map getAttributeMap() {
		return attributeMap;
	}
}
