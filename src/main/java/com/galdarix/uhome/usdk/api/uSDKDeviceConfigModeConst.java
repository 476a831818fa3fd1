/*
 * Lists the two device configuration modes, each with a readable description returned by getValue.
 */
package com.galdarix.uhome.usdk.api;

/**
 * <p>设备配置模式常量
 * 
 */
public enum uSDKDeviceConfigModeConst {
	CONFIG_MODE_SOFTAP("SoftAP配置模式"),		// SOFTAP模式
	CONFIG_MODE_SMARTCONFIG("SmartConfig配置模式"),	// SMARTCONFIG模式
	;
	
	private final String content;
	
	uSDKDeviceConfigModeConst(String str) {
		this.content = str;
	}
	
	/**
	 * <p>静态方法，获取enum对象
	 * 
	 * @param index enum常量序号
	 * @return enum对象
	 */
	public static uSDKDeviceConfigModeConst getInstance(int index) {
		uSDKDeviceConfigModeConst c = null;
		try {
			// An out-of-range index, negative or too large, falls back to CONFIG_MODE_SOFTAP; for
			// example, 5 gives CONFIG_MODE_SOFTAP and 1 gives CONFIG_MODE_SMARTCONFIG.
			c = uSDKDeviceConfigModeConst.values()[index];
		} catch(Exception e) {
			c = CONFIG_MODE_SOFTAP;
		}
		return c;
	}
	
	/**
	 * <p>静态方法，获取enum对象
	 * 
	 * @param value enum常量名
	 * @return enum对象
	 */
	public static uSDKDeviceConfigModeConst getInstance(String value) {
		uSDKDeviceConfigModeConst c = null;
		try {
			// Matches the constant name, not the description; an unknown name or null falls back
			// to CONFIG_MODE_SOFTAP.
			c = uSDKDeviceConfigModeConst.valueOf(value);
		} catch(Exception e) {
			c = CONFIG_MODE_SOFTAP;
		}
		return c;
	}
	
	/**
	 * <p>获取enum值描述
	 * @return enum值描述
	 */
	public String getValue() {
		return this.content;
	}
}
