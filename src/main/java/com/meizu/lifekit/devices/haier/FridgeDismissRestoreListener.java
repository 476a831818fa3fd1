package com.meizu.lifekit.devices.haier;

import android.widget.PopupWindow;

class FridgeDismissRestoreListener implements PopupWindow.OnDismissListener {
    final FridgeActivity fridgeActivity;
    FridgeDismissRestoreListener(FridgeActivity host) {
        fridgeActivity = host;
    }

    @Override
    public void onDismiss() {
        fridgeActivity.rootLayout.setAlpha(fridgeActivity.fullAlpha);
        fridgeActivity.popupDismissed = true;
        if (!fridgeActivity.keepSwitchChecked) fridgeActivity.modeSwitch.setChecked(false);
        fridgeActivity.keepSwitchChecked = false;
    }
}
