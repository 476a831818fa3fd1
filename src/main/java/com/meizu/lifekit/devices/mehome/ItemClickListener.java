package com.meizu.lifekit.devices.mehome;

import android.view.View;
import android.widget.AdapterView;

 class ItemClickListener implements AdapterView.OnItemClickListener
{
    final MeHomeSettingActivity activity;
    
    ItemClickListener(MeHomeSettingActivity paramMeHomeSettingActivity)
    {
        activity = paramMeHomeSettingActivity;
    }
    
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        activity.dismissPopup(activity.impactPopup);
        activity.impactLevelText.setText(MeHomeSettingActivity.impactLevelLabels[i]);
        activity.smartModeList.post(activity.smartModeRunnable);
        int j = i + 1;
        
        // level value sent to the device: 8 for the first item, then 12, 14, ...
        int k = j * 2 + 8;
        if (i == 0)
        {
            k -= 2;
        }

        activity.settingsManager.sendSetIntCommand(k);
    }
}
