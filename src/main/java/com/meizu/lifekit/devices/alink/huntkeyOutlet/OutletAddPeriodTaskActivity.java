/*
 * Form for a weekly timer task that switches the outlet on and off. Two switches mark whether the
 * on and off times are used, and two rows open 24-hour time pickers. Seven weekday boxes write
 * into the weekdays array through onCheckedChanged. buildTask turns these fields into an
 * Sp2PeriodTask and encodes the weekdays as a bitmask; the confirm button builds the task and
 * writes it to the log. The picker and switch listener objects receive this activity and use its
 * package-visible time fields.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OutletAddPeriodTaskActivity extends BaseActivity2 implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static final String logTag = OutletAddPeriodTaskActivity.class.getSimpleName();

    private TextView confirmButton;
    private TextView cancelButton;
    private Switch startSwitch;
    private Switch endSwitch;
    private RelativeLayout onTimeLayout;
    private RelativeLayout offTimeLayout;
    TextView onTimePickText;
    TextView offTimePickText;
    TextView onTimeText;
    TextView offTimeText;
    private CheckBox[] weekBoxes;

    private boolean enabled = true;
    int onHour;
    int onMin;
    int offHour;
    int offMin;
    /**
     * Kept as "HH:mm" text so onClick can read the hour from characters 0 and 1 and the minute
     * from character 3 onward when it reopens a picker.
     */
    String onTime;
    String offTime;
    /**
     * When false, buildTask ignores the stored hour and minute for that side.
     */
    boolean onTimeSet;
    boolean offTimeSet;

    /**
     * Index 0 is Sunday through index 6 Saturday, matching weekBoxes. The array is created in
     * initData.
     */
    private boolean[] weekdays;

    /**
     * Is -1 when the intent has no "task_item_position", which selects the new-task title instead
     * of the edit title.
     */
    private int position;

    SimpleDateFormat timeFormat;
    private Calendar calendar;


    /**
     * 编码星期选择
     */
    private int encodeWeek(boolean[] week) {
        // Sets bit i for each true entry. Sunday and Monday give 1 + 2 = 3; Monday, Wednesday and
        // Friday give 2 + 8 + 32 = 42; no days give 0. The compound += casts the double from
        // Math.pow back to int.
        int val = 0;
        int i = 0;
        for (boolean it : week) {
            if (it) {
                val += Math.pow(2, i);
            }
            i++;
        }
        return val;
    }

    /**
     * Pads single digits with a zero, so 7 and 5 give "07:05". An hour of 24 or more, or a minute
     * of 60 or more, returns "--:--".
     */
    String formatTime(int hour, int min) {
        if (hour < 24 && min < 60) {
            String minStr = String.valueOf(min < 10 ? "0" + min : min);
            String hourStr = String.valueOf(hour < 10 ? "0" + hour : hour);
            return hourStr + ":" + minStr;
        } else {
            return "--:--";
        }
    }

    /**
     * 创建Task
     *
     * @return 返回创建的Task
     */
    private Sp2PeriodTask buildTask() {
        Sp2PeriodTask.Builder builder;
        // enabled maps straight to the Builder's constructor flag.
        if (enabled) {
            builder = new Sp2PeriodTask.Builder(true);
        } else {
            builder = new Sp2PeriodTask.Builder(false);
        }
        // A side that is switched off gets the fixed values 0x19 and 0x3d in place of a picked
        // time.
        if (onTimeSet) {
            builder.onHour(onHour);
            builder.onMin(onMin);
        } else {
            builder.onHour(0x19);
            builder.onMin(0x3d);
        }
        if (offTimeSet) {
            builder.offHour(offHour);
            builder.offMin(offMin);
        } else {
            builder.offHour(0x19);
            builder.offMin(0x3d);
        }
        // Example: with only Sunday and Monday checked, the week value is 3.
        builder.week(encodeWeek(weekdays));
        return builder.build();
    }

    protected void initViews() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        startSwitch = (Switch) findViewById(R.id.switch_start_time);
        endSwitch = (Switch) findViewById(R.id.switch_end_time);
        onTimeLayout = (RelativeLayout) findViewById(R.id.rl_layout_pick_timer_task_on_time);
        offTimeLayout = (RelativeLayout) findViewById(R.id.rl_layout_pick_timer_task_off_time);
        onTimePickText = (TextView) findViewById(R.id.tv_period_task_pick_on_time);
        offTimePickText = (TextView) findViewById(R.id.tv_period_task_pick_off_time);
        onTimeText = (TextView) findViewById(R.id.tv_period_task_on_time);
        offTimeText = (TextView) findViewById(R.id.tv_period_task_off_time);
        weekBoxes = new CheckBox[7];
        weekBoxes[0] = (CheckBox) findViewById(R.id.sunday_checkbox);
        weekBoxes[1] = (CheckBox) findViewById(R.id.monday_checkbox);
        weekBoxes[2] = (CheckBox) findViewById(R.id.tuesday_checkbox);
        weekBoxes[3] = (CheckBox) findViewById(R.id.wednesday_checkboxs);
        weekBoxes[4] = (CheckBox) findViewById(R.id.thursday_checkbox);
        weekBoxes[5] = (CheckBox) findViewById(R.id.friday_checkbox);
        weekBoxes[6] = (CheckBox) findViewById(R.id.saturday_checkbox);
        // 默认开关为开
        startSwitch.setChecked(true);
        endSwitch.setChecked(true);
        onTimeText.setAlpha(1);
        onTimePickText.setAlpha(1);
        onTimeSet = true;
        offTimeText.setAlpha(1);
        offTimePickText.setAlpha(1);
        offTimeSet = true;
        startSwitch.setOnCheckedChangeListener(new StartTimeSwitchListener(OutletAddPeriodTaskActivity.this));
        endSwitch.setOnCheckedChangeListener(new EndTimeSwitchListener(OutletAddPeriodTaskActivity.this));
    }

    protected void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        onTimeLayout.setOnClickListener(this);
        offTimeLayout.setOnClickListener(this);
        // Runs after initData in onCreate, so weekdays exists before any box can report a change.
        for (int i = 0; i < weekBoxes.length; i++) {
            weekBoxes[i].setOnCheckedChangeListener(this);
        }
    }

    protected void initData() {
        // Captured once, so a picker for a time that is not set defaults to the hour and minute
        // when the screen opened, not when the row is tapped.
        calendar = Calendar.getInstance();

        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        weekdays = new boolean[7];
        onTime = timeFormat.format(System.currentTimeMillis());
        // Off defaults to 30 minutes after now, so an on time of 23:45 gives an off time of 00:15.
        offTime = timeFormat.format(System.currentTimeMillis() + 30 * 60 * 1000);
        onTimeText.setText(onTime);
        offTimeText.setText(offTime);
    }

    @Override
    public void initTitleBar() {
        position = getIntent().getIntExtra("task_item_position", -1);
        if (-1 == position) {
            setTitleResource(R.string.period_task);
        } else {
            setTitleResource(R.string.edit_task);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box id maps to its weekdays index; any other id is ignored.
        switch (buttonView.getId()) {
            case R.id.sunday_checkbox:
                weekdays[0] = isChecked;
                break;
            case R.id.monday_checkbox:
                weekdays[1] = isChecked;
                break;
            case R.id.tuesday_checkbox:
                weekdays[2] = isChecked;
                break;
            case R.id.wednesday_checkboxs:
                weekdays[3] = isChecked;
                break;
            case R.id.thursday_checkbox:
                weekdays[4] = isChecked;
                break;
            case R.id.friday_checkbox:
                weekdays[5] = isChecked;
                break;
            case R.id.saturday_checkbox:
                weekdays[6] = isChecked;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // Builds the task and logs it; the screen stays open.
                Sp2PeriodTask task = buildTask();
                Log.i("rowan", "task:" + task.toString());
                break;
            case R.id.rl_layout_pick_timer_task_on_time:
                int startHour = calendar.get(Calendar.HOUR_OF_DAY);
                int startMin = calendar.get(Calendar.MINUTE);
                if (onTimeSet) {
                    // 设置了就显示上次设置的时间
                    startHour = Integer.valueOf(onTime.substring(0, 2));
                    startMin = Integer.valueOf(onTime.substring(3));
                }
                TimePickerDialog timerPicker = new TimePickerDialog(OutletAddPeriodTaskActivity.this,
                        new StartTimePickListener(OutletAddPeriodTaskActivity.this),
                        startHour,
                        startMin,
                        true);
                timerPicker.show();
                // Keeps the soft keyboard hidden while the picker is open.
                timerPicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                break;
            case R.id.rl_layout_pick_timer_task_off_time:
                int endHour = calendar.get(Calendar.HOUR_OF_DAY);
                int endMin = calendar.get(Calendar.MINUTE);
                if (offTimeSet) {
                    // 设置了就显示上次设置的时间
                    endHour = Integer.valueOf(offTime.substring(0, 2));
                    endMin = Integer.valueOf(offTime.substring(3));
                }
                TimePickerDialog timerPickers = new TimePickerDialog(OutletAddPeriodTaskActivity.this,
                        new EndTimePickListener(OutletAddPeriodTaskActivity.this),
                        endHour,
                        endMin,
                        true);
                timerPickers.show();
                timerPickers.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sp_add_period_task);
        // initViews must run first because initData writes into the time text views and
        // bindListeners attaches to views that initViews found.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page timing uses the class simple name; onStop closes the same page.
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);

    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();

    }
}
