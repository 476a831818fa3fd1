/*
 * Periodically reports the connection state of the bulb chosen through setSelectedId to the
 * enabler's handler. It looks the id up in the device manager and the device's address up in the
 * dispatcher. It sends 6205 for state 4, 6206 for state 3, and 6207 for state 6 or when no device
 * is found. For state 1 it stores the selection through onSelectionComplete. A missing connection
 * or any other state only logs, and nothing happens while no id is chosen.
 */
package com.meizu.lifekit.connection.xlight;

import android.util.Log;

import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.connection.ble.BaseConnection;
import com.meizu.lifekit.connection.device.Device2;

class TargetCheckTask implements Runnable {
    final XlightEnabler enabler;
    TargetCheckTask(XlightEnabler enabler) {
        this.enabler = enabler;
    }
    @Override
    public void run() {
        if (enabler.selectedId != null) {
            Log.i("XlightEnabler", " ScanTargetXlight " + enabler.selectedId.toString());
            Device2 mDevice = CoreDataManager.getInstance().deviceManager.findDevice((enabler.selectedId));
            if (mDevice != null) {
                Log.i("XlightEnabler", "check connection mDevice " + mDevice.getAddr());
                BaseConnection conn = CoreDataManager.getInstance().dispatcher.getConnection(mDevice.getAddr());
                if (conn == null) {
                    Log.w("XlightEnabler", "mCheckTargetStatus conn == null");
                } else {
                    Log.w("XlightEnabler", " mDevice conn.connStatus() " + conn.getState());
                    switch (conn.getState()) {
                        case 4: { // CONN_STATUS_CONNECTED
                            Log.w("XlightEnabler", " mCheckTargetStatus send XLIGHT_STATUS_CONNECTED ");
                            enabler.handler.sendEmptyMessage(6205);
                            break;
                        }
                        case 6: { // CONN_STATUS_DISCONNECTED
                            enabler.handler.sendEmptyMessage(6207);
                            break;
                        }
                        case 3:{ // CONN_STATUS_CONNECTING
                            enabler.handler.sendEmptyMessage(6206);
                            break;
                        }
                        case 1: { // CONN_STATUS_NOT_INIT
                            enabler.onSelectionComplete();
                            break;
                        }
                        default:
                            break;
                    }
                }

            } else {
                // When the device manager has no device for the id, this sends the same message as
                // connection state 6.
                enabler.handler.sendEmptyMessage(6207);

            }
        } else {
            Log.i("XlightEnabler", " ScanTargetXlight  mUniId is null " );

        }
    }
}
