/*
 * When an open time is picked, it shows the time as hour:minute in the start-time text and stores
 * the completed form on the timer. It then forces the start switch on and refreshes the screen.
 */
package com.meizu.lifekit.devices.konke;

import com.meizu.lifekit.devices.konke.util.KonkeDeviceHelper;
import com.meizu.lifekit.devices.konke.util.KonkeTimePickerListener;

class KonkeTimerOpenTimeListener implements KonkeTimePickerListener
{
    final KonkeTimerAddOrEditActivity activity;

    KonkeTimerOpenTimeListener(KonkeTimerAddOrEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTimeChosen(String hour, String minute)
    {
        activity.startTimeText.setText(hour + ":" + minute);
        activity.timer.setOpenTime(KonkeDeviceHelper.composeCompleteTime(hour + ":" + minute));
        activity.startSwitch.setChecked(true);
        activity.refreshViews();
    }
}
