/*
 * When the popup it is attached to is dismissed, sets mainLayout's alpha back to
 * activity.normalAlpha, exactly as WaterHeaterPopupDismissListener does.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.PopupWindow;

class WaterHeaterPopupDismissSecondListener implements PopupWindow.OnDismissListener {

    final WaterHeaterActivity activity;

    WaterHeaterPopupDismissSecondListener(WaterHeaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.mainLayout.setAlpha(activity.normalAlpha);
    }
}
