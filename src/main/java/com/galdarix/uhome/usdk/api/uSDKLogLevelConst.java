/*
 * Defines three uSDK log levels, each carrying a Chinese description, with lookups by ordinal or
 * name that fall back to USDK_LOG_NONE.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKLogLevelConst {
    
    USDK_LOG_NONE("无任何输出信息（默认）"),
    USDK_LOG_ERROR("输出调试信息"),
    USDK_LOG_DEBUG("输出错误信息");
	
	private final String content;
	
    uSDKLogLevelConst(String content) {
		this.content = content;
	}
    
	/**
	 * Ordinals are 0 for NONE, 1 for ERROR and 2 for DEBUG, so getInstance(2) gives
	 * USDK_LOG_DEBUG, while -1 or 3 gives USDK_LOG_NONE.
	 */
	public static uSDKLogLevelConst getInstance(int index){
		uSDKLogLevelConst usdkllc;
		try {
			usdkllc = uSDKLogLevelConst.values()[index];
		} catch (Exception e) {
			usdkllc = USDK_LOG_NONE;
		}
		return usdkllc;
	}
	
	/**
	 * An unknown or null name also yields USDK_LOG_NONE.
	 */
	public static uSDKLogLevelConst getInstance(String name){
		uSDKLogLevelConst usdkllc;
		try {
			usdkllc = uSDKLogLevelConst.valueOf(name);
		} catch (Exception e) {
			usdkllc = USDK_LOG_NONE;
		}
		return usdkllc;
	}
	
    public String getValue() {
			return content;
    }
}
