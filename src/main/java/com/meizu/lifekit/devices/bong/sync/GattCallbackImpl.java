/*
 * Turns the wristband's GATT callbacks into manager state. On connect it records the MAC, resets
 * the sync flags, posts handler messages and starts service discovery. Discovery picks the write
 * and notify characteristics and writes each notify descriptor; each completed write enables
 * notifications and requests the battery level. Notifications are routed by the manager's
 * syncState code to a parser, and some codes reset syncState to 0 and clear dataSyncing. A failed
 * RSSI read, or one below the threshold, leads to disconnect handling.
 */
package com.meizu.lifekit.devices.bong.sync;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.meizu.lifekit.utils.log.Logger2;

class GattCallbackImpl extends BluetoothGattCallback {
	final BongManager2 device;

	GattCallbackImpl(BongManager2 device) {
		this.device = device;
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		super.onCharacteristicChanged(gatt, characteristic);
		Log.i(BongManager2.TAG, "onCharacteristicChanged,UUID:" + characteristic.getUuid().toString() +"" +
				" \n value:" + device.bytesToHexString(characteristic.getValue()));
		// syncState holds the code of the pending request. A notification that arrives while it
		// matches no case is only logged and is never parsed.
		switch (device.syncState.get()) {
			// Code 256 ends the exchange on the first notification, whatever that notification
			// contains.
			case 256: {
				Log.i(BongManager2.TAG, "success byte: " + device.bytesToHexString("success".getBytes()));
				device.syncState.set(0);
				device.dataSyncing.set(false);
				break;
			}
			case 1024:
				Log.i(BongManager2.TAG,"sync DATA_ROM_VERSION_INFO!");
				// A value shorter than 16 bytes ends the exchange. Longer values leave syncState
				// at 1024, so later notifications land here too.
				if(characteristic.getValue().length < 16){
					device.syncState.set(0);
					device.dataSyncing.set(false);
				}
				break;
			// Codes 512, 513 and 514 share one parser and never reset syncState, so every
			// following packet is parsed the same way until another path clears it.
			case 512: {
				Log.i(BongManager2.TAG, "sync DATA_SYNC_STEP_UPDATE!");
				device.parseStepAndHeartRate(characteristic.getValue());
				break;
			}
			case 514: {
				Log.i(BongManager2.TAG, "sync DATA_SYNC_STEP_ALL!");
				device.parseStepAndHeartRate(characteristic.getValue());
				break;
			}
			case 513: {
				Log.i(BongManager2.TAG, "sync DATA_SYNC_STEP_SELECTED!");
				device.parseStepAndHeartRate(characteristic.getValue());
				break;
			}
			case 769: {
				Log.i(BongManager2.TAG, "sync DATA_SYNC_HEART_RATE_SELECTED");
				device.parseHeartRateData(characteristic.getValue());
				break;
			}
			case 768:
				Log.i(BongManager2.TAG, "sync DATA_MEASURE_HEART_RATE");
				device.parseHeartRateMeasure(characteristic.getValue());
				break;
			// The exchange ends after the battery value is parsed, and automatic heart-rate
			// measuring is then enabled when the device supports it.
			case 1025:
				Log.i(BongManager2.TAG, "sync DATA_SENSOR_VALUE");
				device.parseBatteryData(characteristic.getValue());
				device.syncState.set(0);
				device.dataSyncing.set(false);
				if(device.isHeartRateSupported()){
					device.setAutoMeasure(true);
				}
				break;
			case 1026:
				Log.i(BongManager2.TAG, "sync DATA_PID");
				device.parsePidData(characteristic.getValue());
				device.syncState.set(0);
				device.dataSyncing.set(false);
				break;
			default:
				// String.valueOf on the atomic prints its current value.
				Log.w(BongManager2.TAG, "Unknown DataType,mDataType:" + String.valueOf(device.syncState));
				break;
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		super.onCharacteristicRead(gatt, characteristic, status);
		Logger2.debug(BongManager2.TAG, "onCharacteristicRead,UUID:" + characteristic.getUuid().toString()
				+ " value:" + device.bytesToHexString(characteristic.getValue()));
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		super.onCharacteristicWrite(gatt, characteristic, status);
		Logger2.debug(BongManager2.TAG, "onCharacteristicWrite,UUID:" + characteristic.getUuid().toString()
				+ " value:" + device.bytesToHexString(characteristic.getValue()));

	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		super.onConnectionStateChange(gatt, status, newState);
		switch (newState) {
			// Message 16 is sent at once and 32 after 3,600,000 ms. The disconnect branch removes
			// only 16.
			case BluetoothProfile.STATE_CONNECTED:
				Log.d(BongManager2.TAG, "bong gatt connect,mac: " + gatt.getDevice().getAddress());
				BongManager2.connected = true;
				device.deviceMac = gatt.getDevice().getAddress();
				device.heartRateMeasuring.set(false);
				device.dataSyncing.set(false);
				device.sendUnlockBroadcast();
				device.handler.sendEmptyMessage(16);
				// one hour
				device.handler.sendEmptyMessageDelayed(32,1000*60*60);
				// onServicesDiscovered assigns the write and notify characteristics, and later
				// writes and notifications depend on them.
				gatt.discoverServices();
				break;
			case BluetoothProfile.STATE_DISCONNECTED:
				Log.e(BongManager2.TAG, "bong gatt disconnect,gatt:" + gatt);
				BongManager2.connected = false;
				device.dataSyncing.set(false);
				device.heartRateMeasuring.set(false);
				device.syncState.set(0);
				device.handleDisconnect();
				device.handler.removeMessages(16);
				break;
		}
		// Listeners are told about every new state, including states other than connected and
		// disconnected.
		device.notifyConnectionState(newState);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorWrite(gatt, descriptor, status);
		Log.i(BongManager2.TAG, "onDescriptorWrite,UUID:" + descriptor.getUuid()
				+ " value:"+ device.bytesToHexString(descriptor.getValue()));
		Log.i(BongManager2.TAG, "set notification enable for read characteristic");
		// Runs after each descriptor write completes, so the battery request follows the
		// notification setup.
		gatt.setCharacteristicNotification(device.notifyCharacteristic, true);
		device.requestBatteryLevel();
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
		super.onReadRemoteRssi(gatt, rssi, status);
		device.rssiValue = rssi;
		Log.v(BongManager2.TAG, "rssi: " + rssi + " mUnlockRssiValue " + device.rssiThreshold);
		Log.v(BongManager2.TAG, "readStatus: " + status + " BluetoothGatt.GATT_SUCCESS " + BluetoothGatt.GATT_SUCCESS);
		// Unlock is armed only on a successful read at or above the threshold. With a threshold of
		// -70, an RSSI of -65 arms it and -80 calls handleDisconnect.
		if (status == BluetoothGatt.GATT_SUCCESS && rssi >= device.rssiThreshold) {
			device.unlockReady = true;
		} else {

			device.handleDisconnect();
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		super.onServicesDiscovered(gatt, status);
		// The RSSI result arrives later in onReadRemoteRssi, independent of the service loop
		// below.
		gatt.readRemoteRssi();
		for (BluetoothGattService service : gatt.getServices()) {
			Logger2.verbose(BongManager2.TAG, "onServicesDiscovered,service UUID:" + service.getUuid().toString());
			if (service.getUuid().toString().startsWith("6e40")) {
				Logger2.verbose(BongManager2.TAG, "bong service:" + service.getUuid().toString());
				device.serviceReady = true;
				for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
					Logger2.verbose(BongManager2.TAG,"characteristic UUID:" + characteristic.getUuid().toString() + " value: " + device.bytesToHexString(characteristic.getValue()));
					// Characteristics are matched by the four characters at string positions 4 to
					// 8 of their UUID: "0002" becomes the write characteristic and "0003" the
					// notify one.
					if (characteristic.getUuid().toString().substring(4, 8).equals("0002")) {
						device.writeCharacteristic = characteristic;
					} else if (characteristic.getUuid().toString().substring(4, 8).equals("0003")) {
						device.notifyCharacteristic = characteristic;
						for (BluetoothGattDescriptor descriptor : device.notifyCharacteristic.getDescriptors()) {
							Logger2.verbose(BongManager2.TAG,"before enable notification,descriptor,UUID:" + descriptor.getUuid()
									+ " value:"+ device.bytesToHexString(descriptor.getValue()));
							//enable notifications on this descriptor
							descriptor.setValue(new byte[]{0x01,0x00});
							// Each write completes asynchronously in onDescriptorWrite.
							gatt.writeDescriptor(descriptor);
						}
					}
				}
			}
		}
	}
}
