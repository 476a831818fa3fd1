/*
 * Receives trip and connection callbacks from DrivingManager once DrivingStateReceiver2 or
 * ConnectListener has registered it, and mirrors them into the manager. Trips are saved with
 * saveDrivingData, connectFlag is set to match the callback, and a code goes to the manager's
 * listeners. Code 1302 always follows saveDrivingData in both trip callbacks, while connection
 * changes send 1300 with the flag set and 1301 with it cleared.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.util.Log;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.manager.DrivingListener2;
import com.prirevan.gooddriver.manager.DrivingTrip;
import com.prirevan.gooddriver.model.GpsPoint;

/**
 * 行驶过程中的回调
 */
class DrivingListener implements DrivingListener2 {
    final GoodDriverDeviceManager manager;

    DrivingListener(GoodDriverDeviceManager manager){
        this.manager=manager;
    }


    @Override
    public void onDataReceived(GpsPoint point) {
        Log.v(GoodDriverDeviceManager.TAG,"onLocationUpdate "+point.toString());
    }

    @Override
    public void onConnectError(ConnectError error) {
        // Any connection error during driving marks the device disconnected; this class does not
        // unregister itself.
        Log.v(GoodDriverDeviceManager.TAG,"onError "+error.getCode()+error.getMessage());
        manager.connectFlag=false;
        manager.notifyListeners(1301);
    }

    @Override
    public void onTripStarted(DrivingTrip trip) {
        manager.saveDrivingData(trip);
        manager.connectFlag=true;
        manager.notifyListeners(1302);
    }

    @Override
    public void onTripEnded(DrivingTrip trip) {
        // Sends 1302 for the saved trip first, then clears connectFlag and sends 1301, so
        // listeners get the data update before the disconnect.
        manager.saveDrivingData(trip);
        Log.d(GoodDriverDeviceManager.TAG,"OnDrivingListener onResult "+manager.driverData.toString());
        manager.notifyListeners(1302);
        manager.connectFlag=false;
        manager.notifyListeners(1301);
    }

    @Override
    public void onEvent(int event) {
        Log.v(GoodDriverDeviceManager.TAG,"onEvent "+event);
        // Event codes other than 1 to 4 are only logged and leave connectFlag unchanged.
        switch (event) {
            case 1:
                //尝试重新连接设备
                Log.d(GoodDriverDeviceManager.TAG,"OnDrivingListener EVENT_RECONNECT_START ");
                manager.connectFlag = false;
                manager.notifyListeners(1301);
                break;
            case 2:
                //重新连接成功
                Log.d(GoodDriverDeviceManager.TAG,"OnDrivingListener EVENT_RECONNECT_SUCCEED ");
                manager.connectFlag = true;
                manager.notifyListeners(1300);
                break;
            case 3:
                //重新连接失败
                Log.d(GoodDriverDeviceManager.TAG,"OnDrivingListener EVENT_RECONNECT_FAILED ");
                manager.connectFlag = false;
                manager.notifyListeners(1301);
                break;
            case 4:
                //熄火
                Log.d(GoodDriverDeviceManager.TAG,"OnDrivingListener EVENT_END_FIREOFF " + manager.driverData.toString());
                // Unlike the reconnect events, engine-off refreshes driver data through
                // updateDriverData before announcing 1301.
                manager.connectFlag = false;
                manager.updateDriverData();
                manager.notifyListeners(1301);
                break;
        }
    }


}
