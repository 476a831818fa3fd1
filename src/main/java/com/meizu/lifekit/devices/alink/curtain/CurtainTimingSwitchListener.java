/*
 * Turns a row switch change into an update of that case's enabled flag. The case at the holder's
 * position is copied into a new object, and the copy carries the change to the timing manager.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.widget.CompoundButton;

import com.meizu.lifekit.entity.alink.SingleTimingCase;
import com.meizu.lifekit.utils.timing.AlinkSingleCaseWrapper;

class CurtainTimingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CurtainTimingSettingActivity activity;

    CurtainTimingSwitchListener(CurtainTimingSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CurtainItemHolder holder = (CurtainItemHolder) buttonView.getTag();
        SingleTimingCase oldCase = activity.cases.get(holder.position);
        SingleTimingCase newCase = new SingleTimingCase();
        AlinkSingleCaseWrapper.copySingleTimingCase(oldCase, newCase);
        boolean old = newCase.isTimingCaseWork();
        // Nothing is sent when the switch already matches the stored flag, so setting a switch to
        // its current state causes no request.
        if (isChecked != old) {
            newCase.setIsTimingCaseWork(isChecked);
            activity.timingManager.updateSingleTimingCase(newCase);
        }
    }
}
