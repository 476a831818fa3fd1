/*
 * Base for one link, holding its integer state, an activity timestamp, its address and a list of
 * ConnectionListener observers. Subclasses supply read, write, connect, disconnect and
 * createAddress. The two-argument read and write forward to them with a 3000 ms timeout. setState
 * is the only path here that notifies listeners, and it sends a StateChangeEvent only when the
 * value actually changes; reset assigns state directly and sends nothing.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.connection.packet.Packet;
import com.meizu.lifekit.utils.common.ObserverList;

public abstract class BaseConnection {

    /**
     * Starts at 1, the offline state that a new LeConnection also sets.
     */
    protected int state = 1;
    protected long timestamp = 0;
    protected boolean inProgress = false;

    protected ObserverList<ConnectionListener> listeners = new ObserverList<ConnectionListener>();

    protected DeviceAddress address = null;

    public abstract String getName();

    /**
     * 接口描述：添加状态监听
     */
    public void addListener(ConnectionListener listener){
        listeners.add(listener);
    }

    /**
     * 接口描述：移除状态监听
     */
    public void removeListener(ConnectionListener listener){
        listeners.remove(listener);
    }

    /**
     * 接口描述：向蓝牙设备写数据，异步处理，超时时间为3000ms
     *
     * @param  packet         请求写出的目标数据包
     * @param  callback       本次写请求的完成回调
     *
     * @return 本次请求是否成功提交
     */
    public boolean write(Packet packet, OperationListener callback) {
		return write(packet, callback, 3000L);
    }

    /**
     * 接口描述：向蓝牙设备写数据，异步处理
     *
     * @param  packet         请求写出的目标数据包
     * @param  callback       本次写请求的完成回调
     * @param  timeoutInMS    本次请求的超时时间（ms）
     *
     * @return 本次请求是否成功提交
     */
	public abstract boolean write(Packet packet, OperationListener callback, long timeoutInMS);

    /**
     * 接口描述：向蓝牙设备读取数据，异步处理，超时时间为3000ms
     *
     * @param  packet         请求读取的目标数据包
     * @param  callback       本次读请求的完成回调
     *
     * @return 本次请求是否成功提交
     */
    public boolean read(Packet packet, OperationListener callback) {
		return read(packet, callback, 3000L);
    }

    /**
	 * 接口描述：向蓝牙设备读取数据，异步处理
	 *
	 * @param  packet         请求读取的目标数据包
	 * @param  callback       本次读请求的完成回调
	 * @param  timeoutInMS    本次请求的超时时间（ms）
	 *
	 * @return 本次请求是否成功提交
	 */
	public abstract boolean read(Packet packet, OperationListener callback, long timeoutInMS);

    public abstract boolean connect();
    public abstract boolean disconnect();

    /**
     * 接口描述：重设连接状态，将连接重设为离线
     */
    public void reset() {
        timestamp = 0;
        inProgress = false;
        state = 1;
    }

    /**
	 * 接口描述：更新连接的状态信息，并对状态发生变迁进行事件通知（ConnectionListener）
	 */
	protected void setState(int state) {
		if(state != this.state){
			int oldState = this.state;
			this.state = state;
			listeners.dispatch(new StateChangeEvent(this, state, oldState));
		}
	}

	/**
	 * 接口描述：获取当前连接状态
	 */
	public int getState() {
		return this.state;
	}

	protected abstract DeviceAddress createAddress();

	/**
	 * 接口描述：获取链接的地址信息
	 */
	public DeviceAddress getAddress() {
		// Built lazily through createAddress on first request, then cached until a subclass sets
		// it back to null.
		if (address == null) {
			address = createAddress();
		}
		return address;
	}

	/**
	 * 功能描述：记录当前时间戳
	 */
	public void touch() {
		timestamp = System.currentTimeMillis();
	}
}
