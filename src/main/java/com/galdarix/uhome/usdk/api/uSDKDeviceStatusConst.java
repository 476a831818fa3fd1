/*
 * Models a device's status as four constants with Chinese labels, reachable by ordinal, by
 * constant name or from an online flag; unknown ordinals or names map to STATUS_UNAVAILABLE.
 */
package com.galdarix.uhome.usdk.api;

/**
 * 设备状态类型
 * 
 */
public enum uSDKDeviceStatusConst {
	STATUS_OFFLINE("下线"),	//0 
	STATUS_ONLINE("上线"),	//1
	STATUS_READY("就绪"), //2 
	STATUS_UNAVAILABLE("无效");	//3
	
	private final String info;

	private uSDKDeviceStatusConst(String value) {
		info = value;
	}

	public static uSDKDeviceStatusConst getInstance(int type) {
		uSDKDeviceStatusConst result;
		try {
			// Index 2 gives STATUS_READY; anything outside 0 to 3 throws and falls back to
			// STATUS_UNAVAILABLE.
			result = uSDKDeviceStatusConst.values()[type];
		} catch (Exception e) {
			result = uSDKDeviceStatusConst.STATUS_UNAVAILABLE;
		}
		return result;
	}

    public static uSDKDeviceStatusConst getInstance(String type) {
        uSDKDeviceStatusConst result;
        try {
           result = uSDKDeviceStatusConst.valueOf(type);
        } catch (Exception e) {
            result = uSDKDeviceStatusConst.STATUS_UNAVAILABLE;
        }
        return result;
    }

    /**
	 * 获取设备状态
	 * @param online 是否在线
	 */
	public static uSDKDeviceStatusConst getInstance(boolean online){
		return online ? STATUS_ONLINE:STATUS_OFFLINE;
	}
	
	/**
	 * 判断是否在线
	 */
	protected static boolean isOnline(uSDKDeviceStatusConst status){
		boolean result = false;
		// Only STATUS_ONLINE counts as online, so STATUS_READY returns false; a null argument
		// makes the switch throw NullPointerException.
		switch(status){
		case STATUS_ONLINE:
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	public String getValue() {
		return info;
	}
}
