package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.connection.packet.Packet;

/**
 * 描述：链路上主动向上层发送消息的回调类
 * */
public class ConnectionListener {
    /**
     * 功能描述：连接状态变迁回调
     */
    public void onStateChanged(DeviceAddress address, int newState, int oldState){};

    /**
     * 功能描述：链路向上层上报数据包
     */
    public void onConnectionStatus(DeviceAddress address, Packet packet) {
    }
}
