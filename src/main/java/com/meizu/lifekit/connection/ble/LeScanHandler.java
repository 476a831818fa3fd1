/*
 * Scan callback that records each advertising device whose bytes 5 and 6 carry the expected id
 * into reachableDevices, once per device for the current scan. It runs for every advertisement
 * while setProfile's scan is active, and stopScan later turns the collected entries into
 * connections.
 */
package com.meizu.lifekit.connection.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.meizu.lifekit.utils.common.HexUtil2;

class LeScanHandler  implements BluetoothAdapter.LeScanCallback
{
	final BleManager owner;

	LeScanHandler(BleManager play)
	{
		this.owner = play;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
	{
		Log.i(BleManager.TAG2, "Scaned a unConnected device(name:" + device.getName() + ", rssi:" + rssi + ", adv:" +
				HexUtil2.toHex(scanRecord) + "): " + device);
		// only devices carrying the expected id in advertisement bytes 5..6 (little-endian) are kept
		int manufacturerId = scanRecord[5] & 0xFF | (scanRecord[6] & 0xFF) << 8;
		if (manufacturerId != 62321)
		{
			Log.i(BleManager.TAG2, "Fileted a unknown device: " + device + "/" + (scanRecord[5] | scanRecord[6] << 8));
		}
		else
		{
			synchronized (this.owner.reachableDevices)
			{
				// A device already listed is only logged, so repeated advertisements neither add
				// duplicates nor replace the stored entry and its rssi.
				if (this.owner.reachableDevices.contains(new ScannedDevice(device, rssi)))
				{
					Log.i(BleManager.TAG2, "Scan a device(name:" + device.getName() + ", rssi:" + rssi + "):  again:" + device);
				}
				else
				{
					ScannedDevice scanned = new ScannedDevice(device, rssi);
					this.owner.reachableDevices.add(scanned);
					Log.i(BleManager.TAG2, "added a device, reachable device count:" + this.owner.reachableDevices.size());
				}
			}
		}
	}
}
