/*
 * Binds the seven weekday views of the timing task editor to the repeat days of the activity's
 * timingCase, which holds the real selection. The constructor looks up the views and registers
 * this class as their click listener, so the activity's layout must already be set. showRepeatDays
 * marks the days the case already repeats on. Each click toggles one day in the case and swaps
 * that view's background to match.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;

/** 
 * Description: 星期选取的回调
 * 星期编号: 1 = 周日, 2 = 周一 ... 7 = 周六
 */
class WeekDaySelector implements View.OnClickListener {
    final CleaningRobotEditTimingTaskActivity activity;

    public WeekDaySelector(CleaningRobotEditTimingTaskActivity activity) {
        this.activity = activity;
        // The views must be found before listeners are bound, since bindClickListeners
        // dereferences every one of them.
        findDayViews();
        bindClickListeners();
    }
    private TextView mondayView;
    private TextView tuesdayView;
    private TextView wednesdayView;
    private TextView thursdayView;
    private TextView fridayView;
    private TextView saturdayView;
    private TextView sundayView;

    private void findDayViews() {
        mondayView = (TextView) activity.findViewById(R.id.tv_monday);
        tuesdayView = (TextView) activity.findViewById(R.id.tv_tuesday);
        wednesdayView = (TextView) activity.findViewById(R.id.tv_wednesday);
        thursdayView = (TextView) activity.findViewById(R.id.tv_thursday);
        fridayView = (TextView) activity.findViewById(R.id.tv_friday);
        saturdayView = (TextView) activity.findViewById(R.id.tv_saturday);
        sundayView = (TextView) activity.findViewById(R.id.tv_sunday);
    }

    /**
     * Maps a day number to its view, for example 1 to Sunday and 2 to Monday, then marks that day
     * selected. Callers must pass 1 to 7, as showRepeatDays does; any other value leaves no view
     * to style.
     */
    private void selectDayView(int weekDay) {
        TextView targetDayView = null;
        switch (weekDay) {
            case 1:
                targetDayView = sundayView;
                break;
            case 2:
                targetDayView = mondayView;
                break;
            case 3:
                targetDayView = tuesdayView;
                break;
            case 4:
                targetDayView = wednesdayView;
                break;
            case 5:
                targetDayView = thursdayView;
                break;
            case 6:
                targetDayView = fridayView;
                break;
            case 7:
                targetDayView = saturdayView;
                break;
        }
        setDayRepeat(weekDay, targetDayView, true);
    }

    /**
     * The state is read from timingCase, not from the view. A click on Wednesday (4) therefore
     * removes day 4 if the case repeats on it, and adds it otherwise.
     */
    private void toggleDay(int weekDay, View dayView) {
        if (!activity.timingCase.isRepeat(weekDay)) {
            setDayRepeat(weekDay, dayView, true);
        } else {
            setDayRepeat(weekDay, dayView, false);
        }
    }

    /**
     * Changes the case and the background together, so the model and the view stay in step.
     */
    private void setDayRepeat(int day, View dayView, boolean setTo) {
        if (setTo) {
            activity.timingCase.addWeekDays(day);
            setDayBackground(dayView, true);
        } else {
            activity.timingCase.removeWeekDays(day);
            setDayBackground(dayView, false);
        }
    }

    private void setDayBackground(View dayView, boolean isSelect) {
        if (isSelect) {
            dayView.setBackgroundResource(R.drawable.blue_circle_bg);
        } else {
            dayView.setBackgroundResource(R.drawable.circle_frame_bg);
        }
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
     * Only selects: a day the case does not repeat keeps whatever background it has. Each
     * repeating day is also added to the case again through setDayRepeat.
     */
    public void showRepeatDays(TimingCase timingCase) {
        for (int day = 1; day <= 7; day++) {
            if (timingCase.isRepeat(day)) {
                selectDayView(day);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the same numbering as selectDayView, so Sunday is 1 and Saturday is 7.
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
