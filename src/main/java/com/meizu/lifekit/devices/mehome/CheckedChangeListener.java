package com.meizu.lifekit.devices.mehome;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final MeHomeSettingActivity activity;
    
    CheckedChangeListener(MeHomeSettingActivity paramMeHomeSettingActivity)
    {
        activity = paramMeHomeSettingActivity;
    }
    
    public void onCheckedChanged(CompoundButton compoundButton, boolean paramBoolean)
    {
        if (activity.settingInfo != null) {
            if (paramBoolean)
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
