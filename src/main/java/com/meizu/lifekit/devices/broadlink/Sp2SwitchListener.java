/*
 * Records Sp2Activity's lock switch state and, for changes made while not updating, asks the
 * activity's handler to act on it with message 1285.
 */
package com.meizu.lifekit.devices.broadlink;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.meizu.lifekit.R;

class Sp2SwitchListener implements CompoundButton.OnCheckedChangeListener {
    final Sp2Activity activity;


    Sp2SwitchListener(Sp2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 2182: device offline
        if (this.activity.lockUpdating || this.activity.statusCode != 2182) {
            // While lockUpdating is set, the state is only recorded. When not updating and the
            // device is not offline, the state is recorded and 1285 is queued. When not updating
            // and the device is offline, only the toast shows and lockOn is left unchanged.
            this.activity.lockOn = isChecked;
            if (!this.activity.lockUpdating) {
                this.activity.handler.sendEmptyMessage(1285);
            }
            return;
        }
        Toast.makeText(this.activity, R.string.device_offline, Toast.LENGTH_SHORT).show();
    }
}
