/*
 * Popup dismiss handler. It restores the fridge layout's alpha, sets cancelClicked, and unchecks
 * the lock switch unless confirmClicked was set first.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.PopupWindow;

class FridgeDismissRestoreListener implements PopupWindow.OnDismissListener {
    final FridgeActivity fridgeActivity;
    FridgeDismissRestoreListener(FridgeActivity host) {
        fridgeActivity = host;
    }

    @Override
    public void onDismiss() {
        fridgeActivity.fridgeLayout.setAlpha(fridgeActivity.fullAlpha);
        fridgeActivity.cancelClicked = true;
        // Only a dismissal that follows a confirm keeps the lock switch checked.
        if (!fridgeActivity.confirmClicked) fridgeActivity.lockSwitch.setChecked(false);
        // Reset so the next popup starts out unconfirmed.
        fridgeActivity.confirmClicked = false;
    }
}
