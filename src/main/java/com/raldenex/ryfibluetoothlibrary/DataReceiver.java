/*
 * Turns broadcasts from the Bluetooth service into DeviceManager calls. onDataAvailable splits the
 * EXTRA_DATA string into space-separated hex tokens and picks a handler from the first or second
 * token. A disconnect is forwarded to every listener. The class reads and writes the manager's
 * lastData and entries fields directly.
 */
package com.raldenex.ryfibluetoothlibrary;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raldenex.ryfibluetoothlibrary.callback.DataListener;
import com.raldenex.ryfibluetoothlibrary.receiver.BroadcastCallback;

class DataReceiver implements BroadcastCallback{

	final DeviceManager manager;
	
	DataReceiver(DeviceManager manager){
		this.manager=manager;
	}
	
	
	@Override
	public void onGattConnected(Context context, Intent intent) {
		
	}

	@Override
	public void onGattDisconnected(Context context, Intent intent) {
		Log.e(DeviceManager.TAG, "断开蓝牙连接");
		for(DataListener listener:manager.listeners){
			listener.onDeviceEvent(context, intent);
		}
	}

	@Override
	public void onServicesDiscovered(Context context, Intent intent) {
		
	}

	@Override
	public void onDataAvailable(Context context, Intent intent) {
		String str=intent.getStringExtra("com.raldenex.ryfibluetoothlibrary.le.EXTRA_DATA");
		// Broadcasts without the data extra are ignored.
		if(str==null){
			return;
		}
		String[] strs=str.split(" ");
		// A lone F8, or F8 followed by one more token, requests a time sync. This check runs
		// before the length guard so that single-token frames can still reach it.
		if(str.trim().equals("F8")||(strs.length==2&&strs[0].equals("F8"))){
			manager.sendTimeSync();
			return;
		}
		// Guards every strs[1] access below.
		if(strs.length<2){
			return;
		}

		// First-token matches are tested before second-token ones, so a D0, D1, D2 or B5 frame
		// never reaches the A0 to E5 branches.
		if(strs[0].equals("FB")&&strs[1].equals("F8")){
			for(DataListener listener:manager.listeners){
				listener.onBroadcastReceived(context, intent);
			}
		}
		else if(strs[0].equals("D2")){
			manager.dispatchTemperature(strs);
		}
		else if(strs[0].equals("D0")&&!manager.lastData.equals(str)){
			manager.lastData=str;
			manager.handleRecord(strs);
		}
		else if(strs[0].equals("FB")&&strs[1].equals("A5")){
			// A third byte of 1 empties entries before listeners are called, so they receive the
			// cleared list.
			if(strs.length>2&&Integer.parseInt(strs[2],16)==1){
				manager.entries.clear();
				for(DataListener listener:manager.listeners){
					listener.onUserListReceived(context, intent,manager.entries);
				}
			}
		}
		else if(strs[0].equals("B5")&&!manager.lastData.equals(str)){
			manager.lastData=str;
			if(strs.length>6){
				manager.handleDetailedRecord(strs);
				// Acknowledges with FAB5 plus tokens 1 and 2. When those two tokens are equal, the
				// collected entries are delivered to listeners.
				manager.service.sendHexCommand(new StringBuilder("FAB5").append(strs[1]).append(strs[2]).toString());
				if(strs[1].equals(strs[2])){
					for(DataListener listener:manager.listeners){
						listener.onUserListReceived(context, intent,manager.entries);
					}
				}
			}
		}
		else if(strs[1].equals("A1")){
			manager.dispatchMode(strs);
		}
		else if(strs[1].equals("C1")){
			manager.handleClearHistory(strs);
		}
		else if(strs[0].equals("D1")){
			manager.handleMeasurement(strs);
		}
		else if(strs[1].equals("C2")){
			manager.dispatchBattery(strs);
		}
		else if(strs[1].equals("A2")){
			manager.dispatchSensorA2(strs);
		}
		else if(strs[1].equals("A3")){
			manager.dispatchSensorA3(strs);
		}
		else if(strs[1].equals("A0")){
			manager.dispatchSensorA0(strs);
		}
		
		else if(strs[1].equals("A4")){
			manager.handleSampleEntry(strs);
		}
		else if(strs[1].equals("C0")){
			manager.dispatchSensorC0(strs);
		}
		else if(strs[1].equals("E1")){
			manager.dispatchDistance(strs);
		}
		else if(strs[1].equals("E2")){
			manager.dispatchCalories(strs);
		}
		else if(strs[1].equals("E4")){
			manager.dispatchSteps(strs);
		}
		else if(strs[1].equals("E3")){
			manager.dispatchDeviceAddress(strs);
		}
		else if(strs[1].equals("E5")){
			manager.dispatchHeartRate(strs);
		}
	}
	
}
