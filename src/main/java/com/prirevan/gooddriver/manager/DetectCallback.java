/*
 * Receives the progress of one detection run: a start, per-item results, the full result list,
 * channel errors, and a final onFinish once the run is over.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.sensor.SensorResult;

import java.util.List;

public interface DetectCallback {
    /*
     * 发现错误
     */
    void onError(ConnectError connectError);

    /*
      * 检测开始
      */
    void onStart();

    void onItemDetected(SensorResult sensorResult);

    void onDetected(SensorResult sensorResult);

    void onDetectedList(List<SensorResult> resultList);

    void onFinish();
}
