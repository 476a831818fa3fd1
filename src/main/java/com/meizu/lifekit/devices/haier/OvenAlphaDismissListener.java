/*
 * Sets the oven layout's alpha back to the activity's fullAlpha value when the popup is dismissed.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.PopupWindow;

class OvenAlphaDismissListener implements PopupWindow.OnDismissListener {

    final OvenActivity ovenActivity;

    OvenAlphaDismissListener(OvenActivity host) {
        ovenActivity = host;
    }

    @Override
    public void onDismiss() {
        ovenActivity.ovenLayout.setAlpha(ovenActivity.fullAlpha);
    }
}
