/*
 * Lists the ways a device's IP address is assigned, each with a Chinese display label, and maps an
 * ordinal or a constant name back to a constant, falling back to DHCP_OTHER on unmatched input.
 */
package com.galdarix.uhome.usdk.api;

/**
 * IP分配方式
 * 
 */
public enum uSDKDeviceDHCPTypeConst {
	MANUAL("手动设定"),//0 手动设定
	DHCP_USED("使用DHCP"),//1 使用DHCP
	DHCP_OTHER("其他方式分配IP");//2 其他方式分配IP
	private final String content;

    private uSDKDeviceDHCPTypeConst(String value) {
        this.content = value;
    }

    public static uSDKDeviceDHCPTypeConst getInstance(int type) {
    	uSDKDeviceDHCPTypeConst result;
        try {
            // Declaration order sets the index, so 1 gives DHCP_USED; a negative or too-large
            // index throws and yields DHCP_OTHER.
            result = uSDKDeviceDHCPTypeConst.values()[type];
        } catch (Exception e) {
        	result = uSDKDeviceDHCPTypeConst.DHCP_OTHER;
        }
        return result;
    }
    
    public static uSDKDeviceDHCPTypeConst getInstance(String type) {
    	uSDKDeviceDHCPTypeConst result;
        try {
            result = uSDKDeviceDHCPTypeConst.valueOf(type);
        } catch (Exception e) {
        	result = uSDKDeviceDHCPTypeConst.DHCP_OTHER;
        }
        return result;
    }

    public String getValue() {
        return content;
    }
}
