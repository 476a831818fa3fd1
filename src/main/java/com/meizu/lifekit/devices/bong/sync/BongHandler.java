/*
 * Drives the Bluetooth LE lifecycle of a BongManager2 as a message-based state machine on the
 * looper it is given. A periodic connection check starts a scan, and each scan arms a 10-second
 * timeout that stops it. Connect, RSSI polling and hourly step sync are further messages, several
 * of which reschedule themselves. All state lives in the BongManager2 fields read and written here
 * (scanning, gatt, connected, dataSyncing) and is changed on this looper's thread.
 */
package com.meizu.lifekit.devices.bong.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.utils.device2.Logger2;

import java.util.Calendar;

class BongHandler extends Handler
{
    /**
     * The manager whose fields and callbacks every case reads and changes; follow-up messages are
     * posted to its handler rather than to this instance directly.
     */
    final BongManager2 device;

    BongHandler(BongManager2 device, Looper looper)
    {
        // Bound to the supplied looper, so handleMessage runs on that looper's thread.
        super(looper);
        this.device = device;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 12291: // check connection status
                Log.d(BongManager2.TAG, "CHECK_CONNECT_STATUS " + "sIsConnected " + BongManager2.connected);
                // When disconnected, a search is posted only if the adapter is on; otherwise the
                // check only logs and waits for its next round.
                if (!BongManager2.connected)
                {
                    if (this.device.bluetoothAdapter.isEnabled())
                    {
                        this.device.handler.sendEmptyMessage(12289);
                    } else
                    {
                        Logger2.logError(BongManager2.TAG, "unable to search bong device,enable bt first");
                    }
                } else
                {
                    this.device.notifyConnectionState(2);
                }
                // With autoConnect set, the check repeats every 60000 ms (one minute) whatever the
                // current state, which keeps the search and reconnect loop alive.
                if (this.device.autoConnect)
                {
                    this.device.handler.sendEmptyMessageDelayed(12291, 60000);
                }
                break;
            case 48: // scan timeout
                // This runs 10 seconds after a scan starts: listeners are told first, then 12292
                // stops the scan.
                device.notifySyncListenersStop();
                this.device.handler.sendEmptyMessage(12292);
                break;
            case 12289: // search device
                Log.d(BongManager2.TAG, "SEARCH_DEVICE mIsSearching " + this.device.scanning);
                // The scanning flag stops a second search from starting another LE scan while one
                // runs, and each new scan arms its own timeout message 48.
                if (!this.device.scanning)
                {
                    this.device.scanning = true;
                    this.device.bluetoothAdapter.startLeScan(this.device.leScanCallback);
                    this.device.handler.sendEmptyMessageDelayed(48, 10 * 1000);
                }
                break;
            case 12290: // connect device
                Log.d(BongManager2.TAG, "CONNECT_DEVICE ");
                if (this.device.bluetoothDevice != null)
                {
                    // The connected flag is cleared and any previous GATT link is disconnected
                    // and closed before a new connectGatt call with autoConnect true replaces the
                    // gatt reference.
                    BongManager2.connected = false;
                    if (this.device.gatt != null)
                    {
                        this.device.gatt.disconnect();
                        this.device.gatt.close();
                    }
                    this.device.gatt = this.device.bluetoothDevice.connectGatt(this.device.context, true, this.device.gattCallback);
                }
                break;
            case 12292: // stop search
                if (this.device.scanning)
                {
                    // Pending search and timeout messages are removed, so a queued 12289 cannot
                    // restart scanning and a queued 48 cannot notify listeners after the stop; the
                    // whole branch is skipped when no scan is running.
                    this.device.handler.removeMessages(12289);
                    this.device.handler.removeMessages(48);
                    this.device.scanning = false;
                    this.device.bluetoothAdapter.stopLeScan(this.device.leScanCallback);
                    this.device.bluetoothAdapter.cancelDiscovery();
                }
                break;
            case 16: // read RSSI value
                Log.d(BongManager2.TAG, "MSG_READ_RSSI_VALUE " + "mIsSmartLockEnable " + this.device.smartLockEnabled + " sIsConnected " + BongManager2.connected);
                if ((BongManager2.connected) && (device.gatt != null))
                {
                    // RSSI is polled every 10 seconds only while smart lock stays enabled, and
                    // turning it off ends the loop because no new message is posted. When
                    // disconnected or without a gatt, a search for the stored MAC starts instead
                    // and polling stops.
                    if (device.smartLockEnabled)
                    {
                        device.gatt.readRemoteRssi();
                        device.handler.sendEmptyMessageDelayed(16, 10 * 1000);
                    } else
                    {
                        Log.e(BongManager2.TAG, "bong_unlock is disable mIsSmartLockEnable  " + device.smartLockEnabled);
                    }
                } else
                {
                    Log.e(BongManager2.TAG, "mGatt is null or disconnect, start search " + device.smartLockEnabled);
                    device.autoConnect(device.deviceMac);
                }
                break;
            case 32: // auto sync today's data
                // Calendar.MONTH is zero-based, hence the +1: March reads as 2 and is passed as 3.
                // After a sync is requested the next one is due in 3600000 ms (one hour); if a
                // sync is already running, the check is retried in one minute.
                if (!device.dataSyncing.get())
                {
                    Calendar calendar = Calendar.getInstance();
                    device.syncStepDataOfSomeday(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    device.handler.sendEmptyMessageDelayed(32, 3600000L);
                } else
                {
                    device.handler.sendEmptyMessageDelayed(32, 60 * 1000);
                }
                break;

            default:
                break;
        }
    }
}
