/*
 * Turns any dismissal of the time picker popup that does not come from its own buttons into a
 * cancel on the current callback. It does nothing when no callback has been set yet.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.widget.PopupWindow;

/**
 * Description:取消获取时间的监听
 */
class HourMinutePickerDismissListener implements PopupWindow.OnDismissListener {
    final HourMinutePickerDialog dialog;

    HourMinutePickerDismissListener(HourMinutePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
