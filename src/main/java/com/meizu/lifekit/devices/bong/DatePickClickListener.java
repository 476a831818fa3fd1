/*
 * Opens a date picker on BongActivity preset to the activity's current year, month and day, with
 * DateSetListener receiving the chosen date.
 */
package com.meizu.lifekit.devices.bong;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class DatePickClickListener implements android.view.View.OnClickListener {
    final BongActivity activity;

    DatePickClickListener(BongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity keeps months from 1 to 12 while the dialog counts from 0, so month 3 is
        // passed as 2.
        DatePickerDialog dateDialog = new DatePickerDialog(activity,
                new DateSetListener(this),
                activity.year, activity.month - 1, activity.day);
        dateDialog.show();
        /** 避免日期选择对话框弹出时软键盘同时弹出的问题*/
        Window window = dateDialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
