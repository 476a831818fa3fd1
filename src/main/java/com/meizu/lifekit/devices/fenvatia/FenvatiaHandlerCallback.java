/*
 * Handles the manager's queued work on its HandlerThread, so each case's SDK call and listener
 * callback run off the thread that posted the message. Each case casts msg.obj to the type its
 * sender must supply and reads its request inputs from fields set earlier on the manager.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.utils.common.Logger;

class FenvatiaHandlerCallback implements Handler.Callback {
    final FenvatiaManager manager;

    FenvatiaHandlerCallback(FenvatiaManager fenvatiaManager){
        manager = fenvatiaManager;
    }

    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what){
            // check whether the SDK knows the named device
            case 13056:
                // msg.obj must be a DeviceCheckRequest; any other object fails this cast.
                DeviceCheckRequest request = (DeviceCheckRequest)msg.obj;
                ScanToggleListener listener = request.callback;
                String name = request.deviceName;
                Logger.logVerbose(FenvatiaManager.TAG,"device name"+name);
                if(manager.sdk.getBLEDevice(name) != null){
                    Logger.logVerbose(FenvatiaManager.TAG, "check device is not null");
                    listener.onScanToggled(true);
                }
                else {
                    Logger.logVerbose(FenvatiaManager.TAG, "check device is null");
                    listener.onScanToggled(false);
                }
                break;
            // fetch the connect data for the current user
            case 4352:
                ConnectResultListener connectListener = (ConnectResultListener) msg.obj;
                // Turns off persistent HttpURLConnection connections process-wide before the SDK
                // request.
                System.setProperty("http.keepAlive", "false");
                Logger.logVerbose(FenvatiaManager.TAG, "THREAD_CONNECT_DATA");
                // macAddress and deviceName are whatever fetchDataByUser last stored; the listener
                // gets true only when parseDeviceList finds both device_users and protocol_list.
                String connectResult = manager.sdk.connect(manager.meizuUser, manager.macAddress, manager.deviceName);
                if (connectResult != null) {
                    if (manager.parseDeviceList(connectResult)) {
                        connectListener.onConnectResult(true);
                    } else {
                        connectListener.onConnectResult(false);
                    }
                    Log.d(FenvatiaManager.TAG, "ble data:" + connectResult);
                } else {
                    Log.d(FenvatiaManager.TAG, "ble data:" + connectResult);
                    connectListener.onConnectResult(false);
                }
                break;
            // upload the received BLE data
            case 8704:
                DataResultListener dataListener = (DataResultListener) msg.obj;
                Logger.logVerbose(FenvatiaManager.TAG, "fenvatia uid" + manager.meizuUser.getFenvatia_uid());
                System.setProperty("http.keepAlive", "false");

                // bleData is the array that requestRealTimeData last stored, so this uploads the
                // most recent hex packet.
                final String  dataStr = manager.sdk.data(manager.meizuUser, manager.macAddress, manager.deviceName, manager.bleData);
                if (dataStr != null) {
                    dataListener.onDataResult(true,dataStr );
                    Log.d(FenvatiaManager.TAG, "ble data result:" +  dataStr);
                } else {
                    // A null upload response reports false with null text, which
                    // FenvatiaDataCallback ignores.
                    dataListener.onDataResult(false,null);
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler run its own handleMessage after this callback as well.
        return false;
    }

}
