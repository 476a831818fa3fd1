package com.meizu.lifekit.connection.ble;

/**
 * 描述：增删地址和管理器状态变化的回调类
 * */
public class ConnectionManagerListener {
	/**
	 * 功能描述：管理器状态变化回调
	 */
	public void onChange(int newState){};
	
    /**
     * 功能描述：增加物理连接的地址
     */
	public void onAdded(DeviceAddress address){};
    
    /**
     * 功能描述：移除物理连接的地址
     */
    public void onRemoved(DeviceAddress address){};
}
