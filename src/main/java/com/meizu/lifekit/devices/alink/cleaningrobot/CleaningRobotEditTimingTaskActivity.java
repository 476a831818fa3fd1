/*
 * Edits one cleaning-robot timing case, which comes with the title from the static
 * TimingTaskSource set by setTaskProvider; it must be set before the activity is created. initData
 * runs the case through parseTimeAreas and then applyTimeAreas. refreshUi shows the start and end
 * times as HH:mm, the power switches and the repeat days, and enables confirm only when the times
 * differ and at least one switch is on. The time rows open hour-minute pickers seeded from the
 * shown text. Confirm marks the case active, applies its time areas again and asks the provider to
 * refresh; cancel asks the provider to save.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.TimingModeParams;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.Switch;

public class CleaningRobotEditTimingTaskActivity extends BaseActivity2 implements View.OnClickListener {

    static final String TAG = CleaningRobotEditTimingTaskActivity.class.getSimpleName();
    TimingCase timingCase;
    private TextView startTimeText;
    private TextView endTimeText;
    private Switch startPowerSwitch;
    private Switch endPowerSwitch;
    private TextView confirmButton;
    private TextView cancelButton;
    private RelativeLayout allLayout;
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private HourMinutePickerDialog startPicker;
    private HourMinutePickerDialog endPicker;
    private WeekDaySelector timingBinder;
    private CompoundButton.OnCheckedChangeListener checkedListener = new TimingPowerSwitchListener(this);
    /**
     * This is static, so all instances share one provider and each setTaskProvider call replaces
     * it.
     */
    private static TimingTaskSource taskProvider;

    /**
     * Pads single digits with a leading zero: (7, 5) gives "07:05" and (13, 30) gives "13:30".
     * onClick relies on this fixed five-character form.
     */
    private String formatTime(int hour, int minute) {
        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("0" + hour);
        } else {
            builder.append(hour);
        }
        builder.append(":");
        if (minute < 10) {
            builder.append("0" + minute);
        } else {
            builder.append(minute);
        }
        return builder.toString();
    }

    public static void setTaskProvider(TimingTaskSource timingTaskSource) {
        taskProvider = timingTaskSource;
    }

    /**
     * taskProvider must already be set, or getTimingCase fails on null.
     */
    private void initData() {
        this.timingCase = taskProvider.getTimingCase();
        TimingModeParams.parseTimeAreas(this.timingCase);
        TimingModeParams.applyTimeAreas(this.timingCase);
        this.startPicker = new HourMinutePickerDialog(this);
        this.endPicker = new HourMinutePickerDialog(this);
        this.timingBinder = new WeekDaySelector(this);
    }

    private void bindViews() {
        this.startTimeText = (TextView) findViewById(R.id.tv_start_time);
        this.endTimeText = (TextView) findViewById(R.id.tv_end_time);
        this.startPowerSwitch = (Switch) findViewById(R.id.sw_start_power);
        this.endPowerSwitch = (Switch) findViewById(R.id.sw_end_power);
        this.confirmButton = (TextView) findViewById(R.id.tv_confirm);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        this.allLayout = (RelativeLayout) findViewById(R.id.rl_all);
        this.startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        this.endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
    }

    private void bindListeners() {
        this.startTimeLayout.setOnClickListener(this);
        this.endTimeLayout.setOnClickListener(this);
        this.startPowerSwitch.setOnCheckedChangeListener(this.checkedListener);
        this.endPowerSwitch.setOnCheckedChangeListener(this.checkedListener);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    final void refreshUi() {
        this.startTimeText.setText(formatTime(this.timingCase.getStartTimeArea().getHour(), this.timingCase.getStartTimeArea().getMinute()));
        this.endTimeText.setText(formatTime(this.timingCase.getEndTimeArea().getHour(), this.timingCase.getEndTimeArea().getMinute()));
        if (this.timingCase.getStartTimeArea().isTimeWork()) {
            this.startPowerSwitch.setChecked(true);
            this.startPowerSwitch.setAlpha(0.8f);
        } else {
            this.startPowerSwitch.setChecked(false);
            this.startPowerSwitch.setAlpha(0.5f);
        }
        if (this.timingCase.getEndTimeArea().isTimeWork()) {
            this.endPowerSwitch.setChecked(true);
            this.endPowerSwitch.setAlpha(0.8f);
        } else {
            this.endPowerSwitch.setChecked(false);
            this.endPowerSwitch.setAlpha(0.5f);
        }
        this.timingBinder.showRepeatDays(this.timingCase);
        // Confirm is disabled when start equals end (for example 08:00 and 08:00, even with both
        // switches on) or when both switches are off.
        if ((this.timingCase.getStartTimeArea().getHour() == this.timingCase.getEndTimeArea().getHour() && this.timingCase.getStartTimeArea().getMinute() == this.timingCase.getEndTimeArea().getMinute()) || (!this.timingCase.getStartTimeArea().isTimeWork() && !this.timingCase.getEndTimeArea().isTimeWork())) {
            this.confirmButton.setClickable(false);
            this.confirmButton.setAlpha(0.5f);
            return;
        }
        this.confirmButton.setClickable(true);
        this.confirmButton.setAlpha(1.0f);
    }

    @Override // com.meizu.lifekit.base.BaseActivity2
    public void initTitleBar() {
        setTitleText(taskProvider.getName());
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                // substring(0,2) and substring(3,5) split the padded text, so "07:05" seeds the
                // picker with "07" and "05".
                String startTime = this.startTimeText.getText().toString();
                this.startPicker.show(this.allLayout, startTime.substring(0, 2), startTime.substring(3, 5), new TimingStartConfirmListener(this));
                return;
            case R.id.rl_end_time:
                String endTime = this.endTimeText.getText().toString();
                this.endPicker.show(this.allLayout, endTime.substring(0, 2), endTime.substring(3, 5), new TimingEndConfirmListener(this));
                return;
            case R.id.tv_cancel:
                // Cancel does not apply the time areas again, but it does call the provider's
                // saveTiming before closing.
                taskProvider.saveTiming();
                finish();
                return;
            case R.id.tv_confirm:
                // Checks the switches again as refreshUi does; with both off it shows a toast and
                // stays open.
                if (this.timingCase.getStartTimeArea().isTimeWork() || this.timingCase.getEndTimeArea().isTimeWork()) {
                    this.timingCase.setIsTimingCaseWork(true);
                    TimingModeParams.applyTimeAreas(this.timingCase);
                    taskProvider.refreshView();
                    finish();
                    return;
                }
                ToastUtil.showToastText(this, "未设置任何定时任务");
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // initData must run before refreshUi, which reads timingCase, and bindViews must run
        // before bindListeners, which uses the found views.
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_cleaning_robot_edit_timing_task);
        initData();
        bindViews();
        bindListeners();
        refreshUi();
    }
}
