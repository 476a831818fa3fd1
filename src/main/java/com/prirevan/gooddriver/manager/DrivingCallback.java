/*
 * Package-private trip callback: TripCallback calls onTripStarted on every trip update, and
 * StopCallback calls onTripEnded from onSaveDone.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.model.GpsPoint;
import com.prirevan.gooddriver.bluetooth.ConnectError;

interface DrivingCallback {

    /*
     * 连接错误
     */
    void onConnectError(ConnectError connectError);

    /*
     * 数据
     */
    void onData(GpsPoint gpsPoint);

    /*
     * Trip开始
     */
    void onTripStarted(DrivingTrip trip);

    /*
     * Trip结束
     */
    void onTripEnded(DrivingTrip trip);

    /*
     * 代码事件
     */
    void onCodeEvent(int code);
}
