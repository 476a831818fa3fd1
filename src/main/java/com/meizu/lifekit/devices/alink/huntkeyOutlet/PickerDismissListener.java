/*
 * Reports a dismissed TimePickerPopup as a cancel to the callback still set on it. Button clicks
 * clear the callback before dismissing, so only other dismissals reach onCancelled here.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.widget.PopupWindow;

class PickerDismissListener implements PopupWindow.OnDismissListener {
    final TimePickerPopup picker;

    PickerDismissListener(TimePickerPopup timePickerPopup) {
        this.picker = timePickerPopup;
    }

    @Override
    public void onDismiss() {
        if (this.picker.callback != null) {
            this.picker.callback.onCancelled();
        }
    }
}
