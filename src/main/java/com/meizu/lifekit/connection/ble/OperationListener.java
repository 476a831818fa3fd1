package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.connection.packet.Packet;

/**
 * 功能描述：用于存根处理的回调类
 */

public class OperationListener {
    /**
     * 功能描述：请求处理完成的回调接口
     */
    public void onComplete(Packet taskData, int status){};

    /**
     * 功能描述：请求处理失败的回调接口
     */
    public void onFailed(Packet taskData, int reason){};

}
