/*
 * Receives the bound BluetoothService for DeviceManager. On connection it stores the service and
 * initializes it, and on success it sets connected and connects to manager.device when one is set.
 * On disconnection it only clears the service reference, so the DeviceManager calls that check for
 * null stop sending.
 */
package com.raldenex.ryfibluetoothlibrary;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.raldenex.ryfibluetoothlibrary.service.LocalBinder;

class ServiceConnectionImpl implements ServiceConnection{

	final DeviceManager manager;
	
	ServiceConnectionImpl(DeviceManager manager){
		this.manager=manager;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		manager.service = ((LocalBinder) service).getService();
        if (!manager.service.initialize()) {
            Log.e(DeviceManager.TAG, "Unable to initialize Bluetooth");
        }
        else{
        	manager.connected=true;
        	// Automatically connects to the device upon successful start-up initialization.
            if(manager.device!=null){
            	manager.service.connect(manager.device.getAddress());
            }
            Log.e(DeviceManager.TAG, "mBluetoothLeService is okay");
        }
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.service = null;
	}
	
}
