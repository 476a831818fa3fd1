/*
 * Bound Android service that owns a single BLE GATT connection and reports its progress through
 * broadcasts rather than return values. A client binds, calls initialize, and then calls connect
 * with an address. GattCallback shares bluetoothGatt with this class: it broadcasts
 * ACTION_GATT_CONNECTED and starts discovery, and then findDataCharacteristic stores the one
 * characteristic used for both writes and notifications and broadcasts
 * ACTION_GATT_SERVICES_DISCOVERED. Only after that broadcast can the send methods write. Incoming
 * bytes come back as ACTION_DATA_AVAILABLE, with the bytes as spaced hex text in EXTRA_DATA.
 */
package com.raldenex.ryfibluetoothlibrary.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class BluetoothService extends Service {

	
	static final String TAG = BluetoothService.class.getSimpleName();
	public final static UUID CHARACTERISTIC_UUID = UUID
			.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	public final static UUID SERVICE_UUID = UUID
			.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	

	private final IBinder binder = new LocalBinder(this);

	/**
	 * Stays null until findDataCharacteristic finds a match, and both send methods treat null here
	 * as not ready.
	 */
	private BluetoothGattCharacteristic dataCharacteristic;// 特征值
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Package-private so that GattCallback can start discovery on it and can close and clear it on
	 * disconnect.
	 */
	BluetoothGatt bluetoothGatt;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	@SuppressLint("NewApi")
	public boolean initialize() {
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressLint("NewApi")
	public boolean connect(final String address) {
		if (bluetoothAdapter == null || address == null) {
			Log.w(TAG,
					"BluetoothAdapter not initialized or unspecified address.");
			return false;
		}

		final BluetoothDevice device = bluetoothAdapter
				.getRemoteDevice(address);
		if (device == null) {
			Log.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		// We want to directly connect to the device, so we are setting the
		// autoConnect
		// parameter to false.
		if (bluetoothGatt != null) {
			// Closes any earlier connection first, so only one BluetoothGatt and one stream of
			// callbacks is live at a time.
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		dataCharacteristic = null;
		bluetoothGatt = device.connectGatt(this, false, gattCallback);
		Log.d(TAG, "Trying to create a new connection.");
		// Returns false on every path, even after an attempt has started, so callers learn the
		// outcome from the connected and disconnected broadcasts.
		return false;
	}

	/**
	 * Closes the current connection for the client.
	 */
	public void disconnect() {
		if (bluetoothGatt == null) {
			Log.w(TAG, "mBluetoothGatt not initialized");
			return;
		}
		// Only asks for the disconnect; GattCallback closes and clears bluetoothGatt when the
		// disconnected state arrives with a success status.
		bluetoothGatt.disconnect();
	}

	@SuppressLint("NewApi")
	public void sendHexCommand(String cmd) {
		// If called before discovery has finished, the command is dropped, the link is torn down
		// and clients receive ACTION_GATT_DISCONNECTED.
		if (bluetoothAdapter == null || bluetoothGatt == null
				|| dataCharacteristic == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			disconnect();
			broadcastAction(ACTION_GATT_DISCONNECTED);
		} else {
			dataCharacteristic.setValue(hexStringToBytes(cmd));
			bluetoothGatt.writeCharacteristic(dataCharacteristic);
		}
	}
	
	
	/**
	 * string to byte,such as"7FA0........".
	 * 
	 * @param hexString
	 * @return
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Input must use the digits 0-9 and uppercase A-F, since indexOf returns -1 for anything
		// else, including lowercase letters. An odd trailing character is ignored because the
		// length is halved with integer division.
		char[] hex = hexString.toCharArray();
		int length = hexString.length() / 2;
		byte[] rawValue = new byte[length];
		for (int i = 0; i < rawValue.length; i++) {
			int pos = i * 2;
			int h = "0123456789ABCDEF".indexOf(hex[pos]) << 4;
			// Addition binds tighter than &, so "7F" gives (7<<4)+15 = 127, which masks to 0x7F.
			rawValue[i] = (byte) (h + "0123456789ABCDEF".indexOf(hex[pos + 1]) & 255);
		}
		return rawValue;
	}
	@SuppressLint("NewApi")
	public void sendCommand(String... cmd) {
		if (bluetoothAdapter == null || bluetoothGatt == null
				|| dataCharacteristic == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			disconnect();
			broadcastAction(ACTION_GATT_DISCONNECTED);
		} else {
			dataCharacteristic.setValue(buildCommand(cmd));
			bluetoothGatt.writeCharacteristic(dataCharacteristic);
		}
	}
	
	
	public static byte[] buildCommand(String... args) {		
		byte[] result = new byte[args.length];
		int i = 0;
		for (String arg : args) {
			// the third and fourth arguments are decimal and get converted to hex
			if(i > 1 && i < 4){					
				// Arguments at positions 2 and 3 are decimal, so "170" becomes "AA". They must
				// stay within 0-255, because only the first two hex characters are read below.
				arg = Integer.toHexString(Integer.parseInt(arg)).toUpperCase();
			}
			// Single digits are padded, so "5", or decimal "10" (hex A), becomes 05 or 0A.
			if(arg.length() == 1)
				arg = "0" + arg;
			char[] argChars = arg.toCharArray();
			result[i] = (byte)((("0123456789ABCDEF".indexOf(argChars[0]) << 4) + "0123456789ABCDEF".indexOf(argChars[1])) & 0xff);
			i ++;
		}
		
		return result;
	}

	public final static String ACTION_GATT_CONNECTED = "com.raldenex.ryfibluetoothlibrary.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.raldenex.ryfibluetoothlibrary.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.raldenex.ryfibluetoothlibrary.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.raldenex.ryfibluetoothlibrary.le.ACTION_DATA_AVAILABLE";
	public final static String EXTRA_DATA = "com.raldenex.ryfibluetoothlibrary.le.EXTRA_DATA";



	@SuppressLint("NewApi")
	private void setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		bluetoothGatt.setCharacteristicNotification(characteristic,
				enabled);

	}

	@SuppressLint("NewApi")
	void broadcastUpdate(String action, BluetoothGattCharacteristic ch) {
		Intent intent = new Intent(action);
		final byte[] data = ch.getValue();
		// A null or empty value still sends the broadcast, just without EXTRA_DATA.
		if (data != null && data.length > 0) {
			StringBuffer stringBuffer = new StringBuffer(data.length);

			for (byte byteChar : data)
				stringBuffer.append(String.format("%02X ", byteChar));
			intent.putExtra(EXTRA_DATA, stringBuffer.toString());

		}
		sendBroadcast(intent);

	}

	final void broadcastAction(final String action) {
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	@SuppressLint("NewApi")
	BluetoothGattCallback gattCallback = new GattCallback(this);

	
	@SuppressLint("NewApi")
	void findDataCharacteristic(List<BluetoothGattService> gattServices) {

		Log.i(TAG, "Count is:" + gattServices.size());

		for (BluetoothGattService gattService : gattServices) {

			Log.i(TAG, gattService.getUuid().toString());
			Log.i(TAG, SERVICE_UUID.toString());

			// Only the first matching service and characteristic are used, because the return
			// stops the search.
			if (gattService.getUuid().toString()
					.equalsIgnoreCase(SERVICE_UUID.toString())) {

				List<BluetoothGattCharacteristic> characteristics = gattService
						.getCharacteristics();

				Log.i(TAG, "Count is:" + characteristics.size());

				for (BluetoothGattCharacteristic characteristic : characteristics) {
					Log.i(TAG, characteristic.getUuid().toString());
					Log.i(TAG, CHARACTERISTIC_UUID.toString());
					if (characteristic.getUuid().toString()
							.equalsIgnoreCase(CHARACTERISTIC_UUID.toString())) {
						dataCharacteristic = characteristic;
						// Notification is enabled before the broadcast goes out. If nothing
						// matches, nothing is broadcast and dataCharacteristic keeps its previous
						// value.
						setCharacteristicNotification(characteristic, true);
						broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
						return;
					}
				}
			}

		}
	}

}
