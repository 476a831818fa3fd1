/*
 * Distinguishes remote from local device connections, each constant with a Chinese label, through
 * lookups by ordinal or by constant name that default to NET_REMOTE when nothing matches.
 */
package com.galdarix.uhome.usdk.api;

/**
 * 连接类型
 * 远程
 * 本地
 * 
 */
public enum uSDKDeviceNetTypeConst {
	NET_REMOTE("远程"),	//0 远程
	NET_LOCAL("本地");	//1 本地
	
	private final String content;

    private uSDKDeviceNetTypeConst(String value) {
        this.content = value;
    }

    public static uSDKDeviceNetTypeConst getInstance(int type) {
    	uSDKDeviceNetTypeConst result;
        try {
           result = uSDKDeviceNetTypeConst.values()[type];
        } catch (Exception e) {
        	//默认为远程
        	result = uSDKDeviceNetTypeConst.NET_REMOTE;
        }
        return result;
    }
    
    public static uSDKDeviceNetTypeConst getInstance(String type) {
    	uSDKDeviceNetTypeConst result;
        try {
           // Matching is on the exact constant name, e.g. "NET_LOCAL"; a null, the label "本地" or a
           // different case falls back to NET_REMOTE.
           result = uSDKDeviceNetTypeConst.valueOf(type);
        } catch (Exception e) {
        	//默认为远程
        	result = uSDKDeviceNetTypeConst.NET_REMOTE;
        }
        return result;
    }

    public String getValue() {
        return content;
    }
}
