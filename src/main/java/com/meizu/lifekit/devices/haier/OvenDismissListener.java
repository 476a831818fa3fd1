/*
 * Resets the oven layout to full opacity (alpha 1) when the attached popup is dismissed.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.PopupWindow;

class OvenDismissListener implements PopupWindow.OnDismissListener {
    final OvenActivity ovenActivity;
    OvenDismissListener(OvenActivity host) {
        ovenActivity = host;
    }

    @Override
    public void onDismiss() {
        ovenActivity.ovenLayout.setAlpha(1f);
    }
}
