/*
 * Forwards a switch toggle to the device as a boolean command that matches the new checked state.
 */
package com.meizu.lifekit.devices.mehome;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final MeHomeSettingActivity activity;
    
    CheckedChangeListener(MeHomeSettingActivity activity)
    {
        this.activity = activity;
    }
    
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // Toggles made while the activity's settingInfo is still null send nothing, so the switch
        // can change without reaching the device.
        if (activity.settingInfo != null) {
            if (isChecked)
            {
                activity.settingsManager.sendBooleanCommand(true);
            }
            else
            {
                
                activity.settingsManager.sendBooleanCommand(false);
            }
        }
    }
}
