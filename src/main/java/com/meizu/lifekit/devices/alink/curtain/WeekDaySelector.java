/*
 * Drives the seven weekday toggles of the case edit screen and keeps them in step with the repeat
 * days of the activity's timingCase. The constructor loads the two text colors, finds the views
 * and registers itself as their click listener. showRepeatDays then marks the days a case already
 * repeats on, and each later tap flips one day both in the case and on screen.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.SingleTimingCase;

class WeekDaySelector implements View.OnClickListener {

    final CurtainTimingCaseEditActivity activity;

    /**
     * Views must be found before listeners are bound, because bindClickListeners calls a method on
     * each view field.
     */
    public WeekDaySelector(CurtainTimingCaseEditActivity context) {
        super();
        this.activity = context;
        whiteColor = context.getResources().getColorStateList(R.color.default_white);
        dimColor = context.getResources().getColorStateList(R.color.white_alpha_30);
        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        mondayView = (TextView) activity.findViewById(R.id.tv_monday);
        tuesdayView = (TextView) activity.findViewById(R.id.tv_tuesday);
        wednesdayView = (TextView) activity.findViewById(R.id.tv_wednesday);
        thursdayView = (TextView) activity.findViewById(R.id.tv_thursday);
        fridayView = (TextView) activity.findViewById(R.id.tv_friday);
        saturdayView = (TextView) activity.findViewById(R.id.tv_saturday);
        sundayView = (TextView) activity.findViewById(R.id.tv_sunday);
    }

    // Day numbers run from 1 (Sunday) to 7 (Saturday).
    private void selectDay(int day) {
        // Adds the day to the case and sets the filled background. Unlike toggleDay, it leaves the
        // text color as the layout gives it.
        TextView dayView = null;
        switch (day) {
            case 1:
                dayView = sundayView;
                break;
            case 2:
                dayView = mondayView;
                break;
            case 3:
                dayView = tuesdayView;
                break;
            case 4:
                dayView = wednesdayView;
                break;
            case 5:
                dayView = thursdayView;
                break;
            case 6:
                dayView = fridayView;
                break;
            case 7:
                dayView = saturdayView;
                break;
        }
        setDayState(day, dayView, true);
    }

    private ColorStateList whiteColor;
    private ColorStateList dimColor;

    /**
     * The choice is made from the case, not from the view. Tapping Monday (day 2) when the case
     * does not repeat on 2 adds it, shows the blue circle and sets white text; a second tap
     * removes it, shows the frame and sets the dim color.
     */
    private void toggleDay(int day, View dayView) {
        if (!activity.timingCase.isRepeat(day)) {
            setDayState(day, dayView, true);
            ((TextView) dayView).setTextColor(whiteColor);
        } else {
            setDayState(day, dayView, false);
            ((TextView) dayView).setTextColor(dimColor);
        }
    }

    /**
     * Every change made here to the case's week days also updates that day's circle drawable, so
     * the case and the background agree.
     */
    private void setDayState(int day, View dayView, boolean selected) {
        if (selected) {
            activity.timingCase.addWeekDays(day);
            setDayBackground(dayView, true);
        } else {
            activity.timingCase.removeWeekDays(day);
            setDayBackground(dayView, false);
        }
    }

    private void setDayBackground(View dayView, boolean selected) {
        if (selected)
            dayView.setBackgroundResource(R.drawable.blue_circle_bg);
        else
            dayView.setBackgroundResource(R.drawable.circle_frame_bg);
    }

    private void bindClickListeners() {
        mondayView.setOnClickListener(this);
        tuesdayView.setOnClickListener(this);
        wednesdayView.setOnClickListener(this);
        thursdayView.setOnClickListener(this);
        fridayView.setOnClickListener(this);
        saturdayView.setOnClickListener(this);
        sundayView.setOnClickListener(this);
    }

    /**
     * Walks days 1 to 7 and selects each repeated one; days that are not repeated keep whatever
     * state their views already have.
     */
    public void showRepeatDays(SingleTimingCase stc) {
        for (int i = 1; i <= 7; i++) {
            if (stc.isRepeat(i)) {
                selectDay(i);
            }
        }
    }

    private TextView mondayView;
    private TextView tuesdayView;
    private TextView wednesdayView;
    private TextView thursdayView;
    private TextView fridayView;
    private TextView saturdayView;
    private TextView sundayView;




    @Override
    public void onClick(View v) {
        // Maps each view id to its day number: Monday 2 through Saturday 7, and Sunday 1, the same
        // mapping selectDay uses.
        switch (v.getId()) {
            case R.id.tv_monday:
                toggleDay(2, v);
                break;
            case R.id.tv_tuesday:
                toggleDay(3, v);
                break;
            case R.id.tv_wednesday:
                toggleDay(4, v);
                break;
            case R.id.tv_thursday:
                toggleDay(5, v);
                break;
            case R.id.tv_friday:
                toggleDay(6, v);
                break;
            case R.id.tv_saturday:
                toggleDay(7, v);
                break;
            case R.id.tv_sunday:
                toggleDay(1, v);
                break;
        }
    }
}
