/*
 * Forwards each change of the unlock switch to switchUnlockStatus on BongYesKeyActivity, passing
 * the new checked state unchanged.
 */
package com.meizu.lifekit.devices.bong;

import android.widget.CompoundButton;

class UnlockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BongYesKeyActivity$$ViewBinder binder;
    final BongYesKeyActivity activity;

    UnlockSwitchListener(BongYesKeyActivity$$ViewBinder viewBinder, BongYesKeyActivity yesKeyActivity) {
        binder = viewBinder;
        activity = yesKeyActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.switchUnlockStatus(isChecked);
    }
}
