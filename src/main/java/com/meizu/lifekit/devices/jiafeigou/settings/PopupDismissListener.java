/*
 * Restores full opacity of the time setting layout when the time popup closes, undoing the 0.1
 * alpha that showTimePicker applies.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final TimeSettingActivity activity;

    PopupDismissListener(TimeSettingActivity timeSettingActivity) {
        this.activity = timeSettingActivity;
    }

    public void onDismiss() {
        this.activity.timeSettingLayout.setAlpha(1.0f);
    }
}
