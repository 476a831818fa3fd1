/*
 * Handles each scan result: devices whose MAC already belongs to a home card of type 1024 are
 * skipped, and the rest are added to RyfitManager.devices and passed to its DeviceFoundListener.
 */
package com.meizu.lifekit.devices.ryfit;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.meizu.lifekit.entity.home.NewHomeCard;

import java.util.List;

import org.litepal.crud.DataSupport;

class ScanCallback implements com.raldenex.ryfibluetoothlibrary.callback.DeviceDataCallback {

	final RyfitManager owner;

	ScanCallback(RyfitManager owner){
		this.owner = owner;
	}

	@Override
	public void onDataReceived(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
		Log.d(RyfitManager.TAG, "LEScan BluetoothDevice: " + bluetoothDevice.getName() + " Mac:" + bluetoothDevice.getAddress());
		boolean isRemove = false;
		// The card table is queried for every result, so cards saved by ConnectionCallback during
		// the same scan take effect at once.
		List<NewHomeCard> my_cards = DataSupport.where("devicetype=?", String.valueOf(1024)).find(NewHomeCard.class);
		for (NewHomeCard card : my_cards) {
			if (card.getDeviceMac().equals(bluetoothDevice.getAddress())) {
				isRemove = true;
			}
		}
		if (!isRemove) {
			// There is no duplicate check, so a device reported twice is added and announced
			// twice.
			owner.devices.add(bluetoothDevice);
			if(owner.listener!=null)
				owner.listener.onDeviceFound(bluetoothDevice);
		}
	}

}
