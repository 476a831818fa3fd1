/*
 * Handles the device switch toggle by recording lockRequested and queueing message 1028, which
 * SpMiniWorkerHandler maps to toggleLock.
 */
package com.meizu.lifekit.devices.broadlink;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.meizu.lifekit.R;

class SpMiniPowerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SpMiniActivity activity;

    SpMiniPowerSwitchListener(SpMiniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Will not perform power controlling under silent update.
        if (activity.updatingLockSwitch || activity.deviceStatus != 2182) {
            // While updatingLockSwitch is true, the value is only recorded and no message is sent.
            // When deviceStatus equals 2182 outside such an update, only a device_offline toast
            // appears.
            activity.lockRequested = isChecked;
            if (!activity.updatingLockSwitch) {
                activity.workHandler.sendEmptyMessage(1028);
            }
        } else {
            Toast.makeText(activity, R.string.device_offline, Toast.LENGTH_SHORT).show();
        }
    }
}
