/*
 * Handles confirmation of the year picker on DrivingTrackActivity. The chosen value becomes the
 * selected year, the month resets to the current month, the year label updates, and message 2101
 * is sent to the activity's thread handler.
 */
package com.meizu.lifekit.devices.gooddriver;

import java.util.Calendar;

import com.meizu.lifekit.utils.widget.PickerConfirmListener;
import com.meizu.lifekit.utils.widget.PickerDialog;

class DrivingTrackPickerListener implements PickerConfirmListener {
    final DrivingTrackActivity activity;

    DrivingTrackPickerListener(DrivingTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String value, PickerDialog dialog) {
        // The picker value must be a decimal integer string, otherwise Integer.valueOf throws.
        activity.selectYear = Integer.valueOf(value);
        Calendar calendar = Calendar.getInstance();
        // The month is set 1-based from today's date, whatever year was chosen.
        activity.selectMonth = calendar.get(Calendar.MONTH) + 1;

        // refresh UI
        activity.yearText.setText(String.valueOf(activity.selectYear));
        activity.threadHandler.sendEmptyMessage(2101);
    }
}
