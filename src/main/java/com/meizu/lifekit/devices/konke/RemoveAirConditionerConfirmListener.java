/*
 * Confirm-button handler for the remove dialog that reaches the air conditioner activity through
 * the item listener that built it and calls deleteDevice.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;

class RemoveAirConditionerConfirmListener implements View.OnClickListener {
    final AirConditionerItemClickListener parent;

    RemoveAirConditionerConfirmListener(AirConditionerItemClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(View v) {
        parent.activity.deleteDevice();
    }
}
