/*
 * Abstract base for components that keep links per profile and hand out BaseConnection objects by
 * address. It holds only shared state: an enabled flag, a state that starts at -1, a lock object
 * and a listener list. Subclasses implement the profile, connect and lookup methods.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.connection.packet.PacketListener;
import com.meizu.lifekit.utils.common.ObserverList;

import java.util.List;
import java.util.Map;

public abstract class ConnectionManager implements PacketListener{
	protected final static String TAG = ConnectionManager.class.getName();
	
	/**
	 * Static, so a single flag is shared by every manager instance.
	 */
	protected static Boolean enabled = false;
	
	protected int state = -1;
	
	protected final Object lock = new Object();
	
	protected ObserverList<ConnectionManagerListener> listeners = new ObserverList<ConnectionManagerListener>();

	/**
	 * 接口描述：将Profile添加到连接器的管理
	 */
	public abstract void setProfile(int prof);

	/**
     * 功能描述：启动连接相应地址的实际物理设备
     */
	public abstract void connectTo(DeviceAddress addr);
	
	/**
     * 接口描述：添加状态监听
     */
	public void addListener(ConnectionManagerListener listener) {
    	listeners.add(listener);
    }
	
	/**
     * 接口描述：移除Profile
     */
    public abstract void removeProfile(int prof);

    /**
     * 功能描述：获取指定地址的连接，用于调用read、write等
     */
    public abstract BaseConnection getConnection(DeviceAddress address);
    
    /**
     * 功能描述：接口获取链接表
     */
    public abstract Map<Integer, List<BaseConnection>> getConnectionMap(int prof);
    
    /**
     * 接口描述：获取链接管理器状态
     */
    public int getState(){
    	return state;
    }
}
