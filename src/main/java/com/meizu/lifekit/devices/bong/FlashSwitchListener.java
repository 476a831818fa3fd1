/*
 * Forwards each change of the flash switch to switchFlashStatus on BongYesKeyActivity, passing the
 * new checked state unchanged.
 */
package com.meizu.lifekit.devices.bong;

import android.widget.CompoundButton;

class FlashSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BongYesKeyActivity$$ViewBinder binder;
    final BongYesKeyActivity activity;

    FlashSwitchListener(BongYesKeyActivity$$ViewBinder viewBinder, BongYesKeyActivity yesKeyActivity) {
        binder = viewBinder;
        activity = yesKeyActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.switchFlashStatus(isChecked);
    }
}
