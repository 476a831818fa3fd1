/*
 * When a popup closes, sets the fridge layout's alpha back to the activity's fullAlpha value.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.PopupWindow;

class FridgeDismissAlphaListener implements PopupWindow.OnDismissListener {
    final FridgeActivity fridgeActivity;
    FridgeDismissAlphaListener(FridgeActivity host) {
        fridgeActivity = host;
    }

    @Override
    public void onDismiss() {
        fridgeActivity.fridgeLayout.setAlpha(fridgeActivity.fullAlpha);
    }
}
