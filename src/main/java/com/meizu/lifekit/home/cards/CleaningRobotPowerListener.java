/*
 * Passes a power switch change to setPowerState only when it differs from the robot's current work
 * flag. Switch values set by refreshView, or reverted inside setPowerState, are therefore ignored.
 */
package com.meizu.lifekit.home.cards;

import android.util.Log;
import android.widget.CompoundButton;

class CleaningRobotPowerListener implements CompoundButton.OnCheckedChangeListener {
    final HomeDeviceFragment owner;

    CleaningRobotPowerListener(HomeDeviceFragment deviceFragment) {
        this.owner = deviceFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Log.e(owner.logTag, "onCheckedChanged");
        if (owner.data.isWorkControl() != checked) {// 开关
            owner.setPowerState(checked);
        }
    }
}
