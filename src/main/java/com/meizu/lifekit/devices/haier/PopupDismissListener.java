/*
 * When a popup closes, sets the washing layout's alpha back to the activity's pickerScale value.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PulsatorWashingActivity activity;

    PopupDismissListener(PulsatorWashingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        activity.washingLayout.setAlpha(activity.pickerScale);
    }
}
