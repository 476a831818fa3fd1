/*
 * Binds the edit screen's seven day views to the weekday repeat set of the case being edited. Days
 * use java.util.Calendar codes, from Sunday as 1 through Saturday as 7. showRepeatDays highlights
 * the days already in the case. A tap toggles a day by adding it to or removing it from
 * activity.timingCase and switching the view between the filled and the outlined background. The
 * case is read live from the activity, so it must be loaded before any tap.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

import java.util.Calendar;

class WeekRepeatController implements View.OnClickListener {

    final OutletTimingCaseEditActivity activity;
    private TextView mondayView, tuesdayView, wednesdayView, thursdayView, fridayView, saturdayView, sundayView;

    /**
     * Views are looked up in the constructor, so this can only be built after the activity's
     * content layout is set.
     */
    public WeekRepeatController(OutletTimingCaseEditActivity activity) {
        this.activity = activity;

        findViews();
        bindListeners();
    }

    private void findViews() {
        mondayView = (TextView) activity.findViewById(R.id.tv_monday);
        tuesdayView = (TextView) activity.findViewById(R.id.tv_tuesday);
        wednesdayView = (TextView) activity.findViewById(R.id.tv_wednesday);
        thursdayView = (TextView) activity.findViewById(R.id.tv_thursday);
        fridayView = (TextView) activity.findViewById(R.id.tv_friday);
        saturdayView = (TextView) activity.findViewById(R.id.tv_saturday);
        sundayView = (TextView) activity.findViewById(R.id.tv_sunday);
    }

    private void selectDay(int dayCode) {
        TextView dayView = null;
        switch (dayCode) {
            case Calendar.MONDAY:
                dayView = mondayView;
                break;
            case Calendar.TUESDAY:
                dayView = tuesdayView;
                break;
            case Calendar.WEDNESDAY:
                dayView = wednesdayView;
                break;
            case Calendar.THURSDAY:
                dayView = thursdayView;
                break;
            case Calendar.FRIDAY:
                dayView = fridayView;
                break;
            case Calendar.SATURDAY:
                dayView = saturdayView;
                break;
            case Calendar.SUNDAY:
                dayView = sundayView;
                break;
        }
        // The day is added to the case again, even though isRepeat already holds for it.
        setDayRepeat(dayCode, dayView, true);
    }

    /**
     * The current state is read from the case, not from the view. For example, tapping Monday
     * while isRepeat(2) is true removes 2 and outlines the view.
     */
    private void toggleDay(int dayCode, View dayView) {
        if (!activity.timingCase.isRepeat(dayCode)) {
            setDayRepeat(dayCode, dayView, true);
        } else {
            setDayRepeat(dayCode, dayView, false);
        }
    }

    /**
     * Keeps model and view in step: each change to the repeat set comes with the matching
     * background.
     */
    private void setDayRepeat(int dayCode, View dayView, boolean flag) {
        if (flag) {
            activity.timingCase.addWeekDays(dayCode);
            setDayBackground(dayView, true);
        } else {
            activity.timingCase.removeWeekDays(dayCode);
            setDayBackground(dayView, false);
        }
    }

    /**
     * A filled blue circle marks a repeating day; an outlined circle marks any other day.
     */
    private void setDayBackground(View dayView, boolean flag) {
        if (flag) {
            dayView.setBackgroundResource(R.drawable.blue_circle_bg);
        } else {
            dayView.setBackgroundResource(R.drawable.circle_frame_bg);
        }
    }

    private void bindListeners() {
        mondayView.setOnClickListener(this);
        tuesdayView.setOnClickListener(this);
        wednesdayView.setOnClickListener(this);
        thursdayView.setOnClickListener(this);
        fridayView.setOnClickListener(this);
        saturdayView.setOnClickListener(this);
        sundayView.setOnClickListener(this);
    }

    /**
     * Walks codes 1 (SUNDAY) to 7 (SATURDAY). It only highlights days that are set; views for
     * unset days are not touched.
     */
    public void showRepeatDays(TimingCase timingCase) {
        for (int dayCode = Calendar.SUNDAY; dayCode <= Calendar.SATURDAY; dayCode++) {
            if (timingCase.isRepeat(dayCode)) {
                selectDay(dayCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // View IDs are mapped back to Calendar codes here, and the tapped view itself is the one
        // restyled.
        switch (v.getId()) {
            case R.id.tv_monday:
                toggleDay(Calendar.MONDAY, v);
                break;
            case R.id.tv_tuesday:
                toggleDay(Calendar.TUESDAY, v);
                break;
            case R.id.tv_wednesday:
                toggleDay(Calendar.WEDNESDAY, v);
                break;
            case R.id.tv_thursday:
                toggleDay(Calendar.THURSDAY, v);
                break;
            case R.id.tv_friday:
                toggleDay(Calendar.FRIDAY, v);
                break;
            case R.id.tv_saturday:
                toggleDay(Calendar.SATURDAY, v);
                break;
            case R.id.tv_sunday:
                toggleDay(Calendar.SUNDAY, v);
                break;
        }
    }
}
