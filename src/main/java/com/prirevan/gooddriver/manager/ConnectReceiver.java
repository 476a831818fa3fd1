/*
 * Handles the auto-connect broadcast: it marks auto-connect as started in AutoConnectAlarm, reads
 * the DeviceInfo and VehicleInfo extras keyed by their class names, and passes them with the
 * default Bluetooth adapter and an AutoConnectCallback to ConnectManager.connect.
 */
package com.prirevan.gooddriver.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirevan.gooddriver.model.DeviceInfo;
import com.prirevan.gooddriver.model.VehicleInfo;
import com.prirevan.gooddriver.util.FileLogger;

public class ConnectReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		FileLogger.log("ConnectReceiver onReceive");
		
		// 标记自动连接已启动
		AutoConnectAlarm.getInstance(context).start();
		
		// 连接设备
		Context applicationContext = context.getApplicationContext();
		// getDefaultAdapter returns null on a device without Bluetooth, and either extra is null
		// if the intent lacks it; both are passed on unchecked.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		DeviceInfo deviceInfo = (DeviceInfo) intent.getSerializableExtra(DeviceInfo.class.getName());
		VehicleInfo vehicleInfo = (VehicleInfo) intent.getSerializableExtra(VehicleInfo.class.getName());
		
		AutoConnectCallback connectCallback = new AutoConnectCallback(this, applicationContext);
		
		ConnectManager.connect(applicationContext, bluetoothAdapter, deviceInfo, vehicleInfo, connectCallback);
	}

}
