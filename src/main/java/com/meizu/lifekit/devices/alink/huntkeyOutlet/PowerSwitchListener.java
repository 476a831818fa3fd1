/*
 * Keeps the edited timing case's action params and time-work flags in step with the start and end
 * power switches, then redraws. Switching on sets the shared power-on map (start) or power-off map
 * (end). Switching off sets the shared empty map, and the matching area's flag follows the switch.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.widget.CompoundButton;

import com.meizu.lifekit.R;

class PowerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final OutletTimingCaseEditActivity activity;

    PowerSwitchListener(OutletTimingCaseEditActivity outletTimingCaseEditActivity) {
        this.activity = outletTimingCaseEditActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Switches are told apart by view id, so one instance can serve both; any other id changes
        // nothing but still triggers refreshUI.
        switch (compoundButton.getId()) {
            case R.id.sw_end_power:
                if (isChecked) {
                    this.activity.timingCase.setEndActionParams(HuntKeyOutletManager.getPowerOffParams());
                } else {
                    this.activity.timingCase.setEndActionParams(HuntKeyOutletManager.getEmptyParams());
                }
                this.activity.timingCase.getEndTimeArea().setIsTimeWork(isChecked);
                break;
            case R.id.sw_start_power:
                if (isChecked) {
                    this.activity.timingCase.setStartActionParams(HuntKeyOutletManager.getPowerOnParams());
                } else {
                    this.activity.timingCase.setStartActionParams(HuntKeyOutletManager.getEmptyParams());
                }
                this.activity.timingCase.getStartTimeArea().setIsTimeWork(isChecked);
                break;
            default:
                break;
        }
        this.activity.refreshUI();
    }
}
