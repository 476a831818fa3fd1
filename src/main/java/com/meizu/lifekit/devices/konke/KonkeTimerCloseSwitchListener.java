/*
 * Copies a switch's checked state into the timer's close-enable flag, then has the add/edit screen
 * refresh its views from the updated timer.
 */
package com.meizu.lifekit.devices.konke;

import android.widget.CompoundButton;

class KonkeTimerCloseSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final KonkeTimerAddOrEditActivity activity;

    KonkeTimerCloseSwitchListener(KonkeTimerAddOrEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.timer.setCloseEnable(isChecked);
        activity.refreshViews();
    }
}
