/*
 * Applies a date chosen in the picker to BongActivity and reloads that day's data. It stores the
 * date in the activity's year, month and day fields, its calendar and dateMillis, and then updates
 * the date label. Last it issues a daily sum request and a blocks request, with the activity as
 * callback for both.
 */
package com.meizu.lifekit.devices.bong;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.meizu.lifekit.utils.common.DateUtil;
import com.meizu.lifekit.utils.request.RequestType;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickClickListener owner;

    DateSetListener(DatePickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        owner.activity.year = year;
        // The picker reports months from 0 and the activity keeps them from 1, so a picked March
        // arrives as 2 and is stored as 3.
        owner.activity.month = monthOfYear + 1;
        owner.activity.day = dayOfMonth;
        // Calendar.set takes the zero-based month directly. The hour and smaller fields keep
        // whatever the calendar held, so dateMillis carries that time of day.
        owner.activity.calendar.set(year, monthOfYear, dayOfMonth);
        owner.activity.dateMillis = owner.activity.calendar.getTimeInMillis();
        owner.activity.mPickDateTextView.setText(DateUtil.formatDate(owner.activity.getApplicationContext(),
                owner.activity.year, owner.activity.month, owner.activity.day));
        //重新请求数据
        owner.activity.dataRequester.request(RequestType.REQUEST_DATA_DAILY_SUM,
                owner.activity.year, owner.activity.month, owner.activity.day, owner.activity);
        owner.activity.dataRequester.request(RequestType.REQUEST_DATA_BLOCKS,
                owner.activity.year, owner.activity.month, owner.activity.day, owner.activity);
    }
}
