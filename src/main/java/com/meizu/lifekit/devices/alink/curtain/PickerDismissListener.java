/*
 * Reports a dismissal of the time popup as a cancel unless a button already handled it by clearing
 * the callback.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.widget.PopupWindow;

class PickerDismissListener implements PopupWindow.OnDismissListener {
	
	final TimePickerPopup popup;
	
	PickerDismissListener(TimePickerPopup popup) {
	    this.popup = popup;
	}
	
    @Override
    public void onDismiss() {
    	if (popup.callback != null) popup.callback.onCancel();
    }
}
