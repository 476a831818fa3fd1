package com.galdarix.uhome.usdk.api;

/**
 * 设备类型
 */
public enum uSDKDeviceTypeConst {
	UNKNOWN("未知设备"),	//0
	COMMERCIAL_AIRCONDITION("商用空调"),	//1
	ALL_TYPE("全部类型");	//2

	private final String content;

	private uSDKDeviceTypeConst(String value) {
		this.content = value;
	}

	public static uSDKDeviceTypeConst getInstance(int type) {
		uSDKDeviceTypeConst result;
		try {
			result = uSDKDeviceTypeConst.values()[type];
		} catch (Exception e) {
			result = uSDKDeviceTypeConst.UNKNOWN;
		}
		return result;
	}

	public String getValue() {
		return content;
	}
}
