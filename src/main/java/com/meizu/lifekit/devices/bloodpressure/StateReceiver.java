/*
 * Receiver BloodPressureActivity registers for date/time changes, the Bluetooth adapter state and,
 * for the network monitor, "bloodpressure.action.FRESH_DATA" (a reading saved by BloodPressureNotifier).
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

class StateReceiver extends BroadcastReceiver {
    final BloodPressureActivity activity;

    StateReceiver(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            if (activity.isLxDevice) {
                return;
            }
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                activity.setStatusText(R.string.connected_status);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                activity.setStatusText(R.string.disconnected_status);
            }
            return;
        }
        if ("bloodpressure.action.FRESH_DATA".equals(action) && activity.deviceInfo != null) {
            activity.latestPressure = BloodPressureRepository.latestBloodPressure(activity.deviceInfo.getDeviceId());
            activity.updateSummaryViews();
        }
        activity.workerHandler.sendEmptyMessage(1);
    }
}
