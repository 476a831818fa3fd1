/*
 * Resets the settings layout's alpha to the activity's normalAlpha whenever the popup is
 * dismissed.
 */
package com.meizu.lifekit.devices.mehome;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener
{
    final MeHomeSettingActivity activity;
    
    DismissListener(MeHomeSettingActivity activity)
    {
        this.activity = activity;
    }
    
    public void onDismiss()
    {
        activity.settingsLayout.setAlpha(activity.normalAlpha);
    }
}
