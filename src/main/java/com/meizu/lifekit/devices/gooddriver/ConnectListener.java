/*
 * Implements the library interface of the same simple name, handling the outcome of a connection
 * attempt. Failure clears connectFlag and sends 1301. Success sends 1300, stores the DeviceConnect
 * in manager.connector, starts driving on it and attaches manager.drivingListener so that
 * DrivingListener receives the trip callbacks.
 */
package com.meizu.lifekit.devices.gooddriver;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.manager.DrivingManager;
import com.meizu.lifekit.utils.device2.Logger2;

/**驾驶行为中软件连接蓝牙 自动连接等状态。
 */
class ConnectListener implements com.prirevan.gooddriver.manager.ConnectListener {
    final GoodDriverDeviceManager manager;

    ConnectListener(GoodDriverDeviceManager manager){
        this.manager=manager;
    }

    @Override
    public void onConnectState(int state) {
        // States other than 1 and 2 are ignored, and neither state changes connectFlag.
        switch (state){
            case 1:   //正在连接BOX
                Logger2.logVerbose(GoodDriverDeviceManager.TAG,"connect to box");
                break;
            case 2:   //正在连接汽车
                Logger2.logVerbose(GoodDriverDeviceManager.TAG,"connect to car");
                break;
        }
    }

    @Override
    public void onConnectFailed(ConnectError error) {
        Logger2.logDebug(GoodDriverDeviceManager.TAG,"errorcode = " + error.getCode());
        Logger2.logDebug(GoodDriverDeviceManager.TAG,"error === " + error.getMessage());
        manager.connectFlag=false;
        manager.notifyListeners(1301);
    }

    @Override
    public void onConnectSucceed(DeviceConnect deviceConnect) {
        Logger2.logVerbose(GoodDriverDeviceManager.TAG,"startConnect suc");
        manager.notifyListeners(1300);
        manager.connectFlag=true;
        manager.connector=deviceConnect;
        // Driving is started on the new connection before drivingListener is attached.
        // DrivingStateReceiver2 also attaches this listener on a driving start and detaches it on
        // stop or on an auto-connect result.
        DrivingManager.getInstance(manager.context).startDriving(deviceConnect);
        DrivingManager.getInstance(manager.context).addListener(manager.drivingListener);
    }
}
