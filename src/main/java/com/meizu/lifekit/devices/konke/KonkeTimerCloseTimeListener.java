/*
 * When a close time is picked, it shows the time as hour:minute in the end-time text and stores
 * the completed form on the timer. It then forces the end switch on and refreshes the screen.
 */
package com.meizu.lifekit.devices.konke;

import com.meizu.lifekit.devices.konke.util.KonkeDeviceHelper;
import com.meizu.lifekit.devices.konke.util.KonkeTimePickerListener;

class KonkeTimerCloseTimeListener implements KonkeTimePickerListener
{
    final KonkeTimerAddOrEditActivity activity;

    KonkeTimerCloseTimeListener(KonkeTimerAddOrEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTimeChosen(String hour, String minute)
    {
        activity.endTimeText.setText(hour + ":" + minute);
        activity.timer.setCloseTime(KonkeDeviceHelper.composeCompleteTime(hour + ":" + minute));
        activity.endSwitch.setChecked(true);
        activity.refreshViews();
    }
}
