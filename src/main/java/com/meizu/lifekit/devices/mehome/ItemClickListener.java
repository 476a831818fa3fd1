/*
 * Applies a choice from the impact level popup: closes it, shows the chosen label, re-highlights
 * the list and sends the matching level.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.View;
import android.widget.AdapterView;

 class ItemClickListener implements AdapterView.OnItemClickListener
{
    final MeHomeSettingActivity activity;
    
    ItemClickListener(MeHomeSettingActivity activity)
    {
        this.activity = activity;
    }
    
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        activity.dismissPopup(activity.impactPopup);
        activity.impactLevelText.setText(MeHomeSettingActivity.impactLevelLabels[position]);
        activity.smartModeList.post(activity.smartModeRunnable);
        int itemNumber = position + 1;
        
        // level value sent to the device: 8 for the first item, then 12, 14, ...
        int level = itemNumber * 2 + 8;
        // Without this step the first item would give 10; e.g. position 0 yields 1 * 2 + 8 - 2 =
        // 8, while position 2 yields 3 * 2 + 8 = 14.
        if (position == 0)
        {
            level -= 2;
        }

        activity.settingsManager.sendSetIntCommand(level);
    }
}
