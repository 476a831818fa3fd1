/*
 * Toggles the air conditioner's power by copying the current airEntity state into the shared
 * controlCommand, creating it on first use, and sending it with the switch value flipped.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;

import com.meizu.lifekit.devices.konke.air.AirStatus;

class AirConditionerSwitchClickListener implements View.OnClickListener {
    final AirConditionerRemoteActivity activity;

    AirConditionerSwitchClickListener(AirConditionerRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.controlCommand == null) {
            activity.controlCommand = new AirStatus();
        }
        activity.controlCommand.loadFrom(activity.airEntity);
        // A current value of 0 becomes 1, and any other value becomes 0.
        activity.controlCommand.setSwith(activity.airEntity.getSwith() == 0 ? 1 : 0);
        activity.sendCommand(activity.controlCommand);
    }
}
