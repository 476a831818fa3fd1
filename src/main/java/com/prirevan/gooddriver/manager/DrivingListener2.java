/*
 * Public listener registered through DrivingManager.addListener. It receives connection errors,
 * each GpsPoint, trip start and end with the DrivingTrip, and plain integer events.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.model.GpsPoint;
import com.prirevan.gooddriver.bluetooth.ConnectError;

public interface DrivingListener2 {

    /*
     * 连接错误
     */
    void onConnectError(ConnectError connectError);

    /*
     * 接收到数据
     */
    void onDataReceived(GpsPoint gpsPoint);

    /*
     * 驾驶开始
     */
    void onTripStarted(DrivingTrip trip);

    /*
     * 驾驶结束
     */
    void onTripEnded(DrivingTrip trip);

    /*
     * 事件
     */
    void onEvent(int event);
}
