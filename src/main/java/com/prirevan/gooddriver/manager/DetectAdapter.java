/*
 * Translates DetectListener events from a Detector into DetectCallback calls: step start becomes
 * onDetected, step end becomes onItemDetected, and completion becomes onDetectedList.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.sensor.SensorResult;

import java.util.List;

final class DetectAdapter implements DetectListener {
    private final DetectCallback callback;
    final DetectManager outer;

    DetectAdapter(DetectManager detectManager, DetectCallback detectCallback) {
        this.outer = detectManager;
        this.callback = detectCallback;
    }


    @Override
    public final void onStart() {
        this.callback.onStart();
    }

    @Override
    public final void onComplete(List<SensorResult> list) {
        // The list is passed on as received.
        this.callback.onDetectedList(list);
    }

    @Override
    public final void onStepStart(SensorResult sensorResult) {
        this.callback.onDetected(sensorResult);
    }

    @Override
    public final void onFail(int code) {
        // Fail code 1 maps to ChannelTimeOutException and 2 to ChannelIOException; any other code
        // is dropped and the callback hears nothing.
        switch (code) {
            case 1:
                this.callback.onError(ConnectError.ChannelTimeOutException);
                break;
            case 2:
                this.callback.onError(ConnectError.ChannelIOException);
                break;
        }
    }

    @Override
    public final void onStepEnd(SensorResult sensorResult) {
        this.callback.onItemDetected(sensorResult);
    }
}
