/*
 * Enum of AP encryption kinds, each carrying a display label that getValue returns. Both lookups
 * fall back to AP_ENCRYPTION_UNKNOWN instead of throwing.
 */
package com.galdarix.uhome.usdk.api;

/**
 * 扫描到的AP支持的加密算法类型枚举常量
 */
public enum uSDKApEncryptionTypeConst {

	/**
	 * 未知<br>
	 * value = "未知"
	 */
	AP_ENCRYPTION_UNKNOWN("未知"),

	/**
	 * 无加密<br>
	 * value = "无加密"
	 */
	AP_ENCRYPTION_NONE("无加密"),

	/**
	 * WEP加密<br>
	 * value = "WEP加密"
	 */
	AP_ENCRYPTION_WEP("WEP加密"),

	/**
	 * WPA/WPA2加密<br>
	 * value = "WPA/WPA2加密"
	 */
	AP_ENCRYPTION_WPA_WPA2("WPA/WPA2加密");

	private final String content;

	private uSDKApEncryptionTypeConst(String content) {
		this.content = content;
	}

	/**
	 * 根据编号获取枚举类型
	 * 
	 * @param id
	 * @return
	 */
	public static uSDKApEncryptionTypeConst getInstance(int id) {
		uSDKApEncryptionTypeConst type;
		try {
			// Ids are ordinals in declaration order, so 0 is unknown and 3 is WPA/WPA2. A negative
			// or out-of-range id lands in the catch.
			type = values()[id];
		} catch (Exception e) {
			type = AP_ENCRYPTION_UNKNOWN;
		}
		return type;
	}

	/**
	 * 根据名称获取枚举类型
	 * 
	 * @param name
	 * @return
	 */
	public static uSDKApEncryptionTypeConst getInstance(String name) {
		uSDKApEncryptionTypeConst type;
		try {
			// Matches the exact constant name, not the label; a null or unknown name gives
			// UNKNOWN.
			type = valueOf(name);
		} catch (Exception e) {
			type = AP_ENCRYPTION_UNKNOWN;
		}
		return type;
	}

	public String getValue() {
		return content;
	}

}
