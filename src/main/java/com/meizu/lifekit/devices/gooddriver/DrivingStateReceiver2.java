/*
 * Routes system broadcasts into GoodDriverDeviceManager state: driving start and stop,
 * auto-connect outcomes and Bluetooth adapter changes. Each branch changes the shared manager
 * fields, meaning connectFlag and whether manager.drivingListener is registered on the
 * DrivingManager singleton, and then pushes a code to the manager's listeners through
 * notifyListeners. Outcome branches pair connectFlag=true with code 1300 and connectFlag=false
 * with code 1301. DrivingListener and ConnectListener use the same pairing, so the flag and the
 * notified code agree whichever path reports a change.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.prirevan.gooddriver.manager.DrivingManager;

/**
 * 处理行驶开始/结束、自动连接成功/失败以及蓝牙状态变化的广播
 */
class DrivingStateReceiver2 extends BroadcastReceiver {

    /**
     * Owning manager; the branches read or write its context, drivingListener, driverData and
     * connectFlag.
     */
    final GoodDriverDeviceManager manager;

    DrivingStateReceiver2(GoodDriverDeviceManager manager) {
        this.manager=manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.v(GoodDriverDeviceManager.TAG,"onReceive   "+action);
        // Actions are matched case-insensitively; an intent with a null action matches no branch
        // and is only logged.
        if ("com.prirevan.gooddriver.ACTION_DRIVING_START".equalsIgnoreCase(action)) {
            Log.v(GoodDriverDeviceManager.TAG,"onReceive  DrivingManager.ACTION_DRIVING_START ");
            // The listener is attached before createNewData runs; the stop branch and both
            // auto-connect branches detach it again.
            DrivingManager.getInstance(manager.context).addListener(manager.drivingListener);
            if (manager.driverData == null) {
                Log.d(GoodDriverDeviceManager.TAG,"onReceive ACTION_DRIVING_START mDriverData is null");
            } else {
                Log.d(GoodDriverDeviceManager.TAG,"onReceive ACTION_DRIVING_START " + manager .driverData.toString());
            }
            manager.createNewData();
        } else if ("com.prirevan.gooddriver.ACTION_DRIVING_STOP".equalsIgnoreCase(action)) {
            DrivingManager.getInstance(manager.context).removeListener(manager.drivingListener);
        } else if ("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_FAILED".equalsIgnoreCase(action)) {
            // Both auto-connect outcomes also detach drivingListener;
            // ConnectListener.onConnectSucceed is the other place that attaches it.
            DrivingManager.getInstance(manager.context).removeListener(manager.drivingListener);
            manager.connectFlag=false;
            manager.notifyListeners(1301);
        } else if ("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_SUCCEED".equalsIgnoreCase(action)) {
            DrivingManager.getInstance(manager.context).removeListener(manager.drivingListener);
            manager.connectFlag=true;
            manager.notifyListeners(1300);
        }else if(BluetoothAdapter.ACTION_STATE_CHANGED.equalsIgnoreCase(action)){
            // A missing EXTRA_STATE yields BluetoothAdapter.ERROR, which the switch ignores, as it
            // does every state other than STATE_OFF. Turning Bluetooth back on never sets
            // connectFlag to true here; PollHandler's 1202 branch retries startConnect while the
            // flag is false.
            int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            Log.v(GoodDriverDeviceManager.TAG,"mBtReceiver btState = " + btState);
            switch (btState){
                case BluetoothAdapter.STATE_OFF:
                    manager.connectFlag=false;
                    manager.notifyListeners(1301);
                    break;
            }
        }
    }
}
