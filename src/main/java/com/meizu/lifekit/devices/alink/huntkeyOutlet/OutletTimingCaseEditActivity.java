/*
 * A screen that edits one timing case: its start and end times, a power switch for each time
 * block, and the weekday repeats. Its input comes through a static TimingCaseEditCallback that
 * must be set before the activity starts. onCreate takes the case from the callback, passes it
 * through HuntKeyOutletManager, builds the views and calls refreshUI. The time pickers, the switch
 * listener and WeekRepeatController write into timingCase directly. Confirm or cancel hands
 * control back to the callback and then finishes the screen.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.widget.Switch;

public class OutletTimingCaseEditActivity extends com.meizu.lifekit.base.BaseActivity2 implements View.OnClickListener {

    static final String logTag = OutletTimingCaseEditActivity.class.getSimpleName();

    /**
     * Static, so the launching code can pass the callback without an Intent. initData and
     * initTitleBar dereference it without a null check.
     */
    private static TimingCaseEditCallback callback;

    private RelativeLayout startTimeLayout, endTimeLayout, rootLayout;
    private TextView startTimeView, endTimeView, confirmView, cancelView;
    private Switch startPowerSwitch, endPowerSwitch;

    private TimePickerPopup startPicker, endPicker;
    private WeekRepeatController weekdayController;
    /**
     * One PowerSwitchListener instance serves both the start and the end switch.
     */
    private CompoundButton.OnCheckedChangeListener startPowerSwitchListener = new PowerSwitchListener(this);

    TimingCase timingCase; // 正在编辑的定时用例


    public static void setCallback(TimingCaseEditCallback callback) {
        OutletTimingCaseEditActivity.callback = callback;
    }


    /**
     * Edits are made in place on the object the callback returns.
     */
    private void initData() {
        timingCase = callback.getTimingCase();

        // These run before initViews and refreshUI, so the UI shows the case as
        // HuntKeyOutletManager leaves it.
        HuntKeyOutletManager.refreshTimeWork(timingCase);
        HuntKeyOutletManager.applyActionParams(timingCase);

        startPicker = new TimePickerPopup(this);
        endPicker = new TimePickerPopup(this);
        // WeekRepeatController looks up its day views in its constructor, so this relies on
        // onCreate having set the content layout first.
        weekdayController = new WeekRepeatController(this);
    }

    private void initViews() {
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        startPowerSwitch = (Switch) findViewById(R.id.sw_start_power);
        endPowerSwitch = (Switch) findViewById(R.id.sw_end_power);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
    }

    private void initListeners() {
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        startPowerSwitch.setOnCheckedChangeListener(startPowerSwitchListener);
        endPowerSwitch.setOnCheckedChangeListener(startPowerSwitchListener);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Redraws every field from timingCase. initListeners runs before the first call, so setChecked
     * here fires PowerSwitchListener whenever it changes a switch's state.
     */
    final void refreshUI() {
        startTimeView.setText(formatTime(timingCase.getStartTimeArea().getHour(),
                timingCase.getStartTimeArea().getMinute()));
        endTimeView.setText(formatTime(timingCase.getEndTimeArea().getHour(),
                timingCase.getEndTimeArea().getMinute()));

        // 电源开关
        if (timingCase.getStartTimeArea().isTimeWork()) {
            // An alpha of 0.8 marks an active time block and 0.5 an inactive one.
            startPowerSwitch.setChecked(true);
            startPowerSwitch.setAlpha(0.8f);
        } else {
            startPowerSwitch.setChecked(false);
            startPowerSwitch.setAlpha(0.5f);
        }
        if (timingCase.getEndTimeArea().isTimeWork()) {
            endPowerSwitch.setChecked(true);
            endPowerSwitch.setAlpha(0.8f);
        } else {
            endPowerSwitch.setChecked(false);
            endPowerSwitch.setAlpha(0.5f);
        }

        // 重复周期
        weekdayController.showRepeatDays(timingCase);

        // 如果起始时间与结束时间相同，或者起始、结束时间模块都处于关闭状态，那么不允许提交。否则允许提交。
        if (timingCase.getStartTimeArea().getHour() == timingCase.getEndTimeArea().getHour() &&
                timingCase.getStartTimeArea().getMinute() == timingCase.getEndTimeArea().getMinute()
                || (!timingCase.getStartTimeArea().isTimeWork() && !timingCase.getEndTimeArea().isTimeWork())) {
            // Because && binds tighter than ||, the condition reads (same hour and same minute) or
            // (both blocks off). For example, 08:00 to 08:00 greys out confirm even with both
            // switches on.
            confirmView.setClickable(false);
            confirmView.setAlpha(0.5f);
        } else {
            confirmView.setClickable(true);
            confirmView.setAlpha(1f);
        }
    }

    @Override
    public void initTitleBar() {
        // The title text comes from the caller through the callback.
        setTitleText(callback.getTitle());
    }

    /**
     * Zero-pads the hour and minute to two digits: (7, 5) gives "07:05" and (13, 45) gives
     * "13:45". onClick relies on this fixed HH:MM layout.
     */
    private String formatTime(int hour, int minute) {
        StringBuilder builder = new StringBuilder();
        if (hour<10) {
            String hourStr = "0"+hour;
            builder.append(hourStr);
        } else {
            builder.append(hour);
        }
        builder.append(":");
        if (minute<10) {
            String minStr = "0"+minute;
            builder.append(minStr);
        } else {
            builder.append(minute);
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start_time:
                // Splits the shown text at fixed offsets, so "07:05" gives "07" and "05" as the
                // picker's starting values.
                String startTimeStr = startTimeView.getText().toString();
                startPicker.show(rootLayout, startTimeStr.substring(0, 2),
                        startTimeStr.substring(3, 5), new StartTimeConfirmCallback(this));
                break;

            case R.id.rl_end_time:
                String endTimeStr = endTimeView.getText().toString();
                endPicker.show(rootLayout, endTimeStr.substring(0, 2),
                        endTimeStr.substring(3, 5), new EndTimeConfirmCallback(this));
                break;

            case R.id.tv_cancel:
                // The callback is told before the screen closes.
                callback.onCancel();
                finish();
                break;

            case R.id.tv_confirm:
                // refreshUI makes confirm unclickable when both blocks are off, so the else branch
                // is treated as unreachable.
                if (timingCase.getStartTimeArea().isTimeWork() || timingCase.getEndTimeArea().isTimeWork()) {
                    timingCase.setIsTimingCaseWork(true); // 只要有一个时间模块是开启的，那么整个用例也是开启的
                    // Action params are recomputed from the final switch and time values before
                    // the callback takes the case.
                    HuntKeyOutletManager.applyActionParams(timingCase);
                    callback.onConfirm();
                    finish();
                } else {
                    throw new AssertionError("不会出现这种情况");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_huntkey_outlet_edit_timing_case);

        // The order matters: data, then views, then listeners, then refreshUI, which reads both
        // timingCase and the views.
        initData();
        initViews();
        initListeners();
        refreshUI();
    }
}
