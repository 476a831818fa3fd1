/*
 * Callbacks for one connection attempt: progress states first, then success or failure.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.bluetooth.DeviceConnect;

public interface ConnectListener {

    void onConnectState(int state);  // 连接中状态回调 1表示连接中 2表示通道已连接

    void onConnectSucceed(DeviceConnect deviceConnect);     // 连接成功回调

    void onConnectFailed(ConnectError connectError);    // 连接失败回调
}
