/*
 * Edits the warning time window and weekday mask handed over by KanjiawangSettingActivity.
 * onCreate binds views, then initData fills them from the extras and attaches DayCheckListener,
 * which keeps days in step with the seven checkboxes. Tapping a time row opens a shared popup with
 * hour and minute pickers whose confirm writes into the label chosen by pickerTarget. The screen's
 * confirm returns both labels and days with RESULT_OK.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.jfglibrary.entity.AlarmInfo;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.jiafeigou.DeviceDataUtils;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.widget.PickerView;
import com.meizu.statsapp.UsageStatsProxy;

public class TimeSettingActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Package-private so PopupDismissListener can restore its opacity.
     */
    RelativeLayout timeSettingLayout;
    private PickerView hourPicker;
    private PickerView minPicker;
    private PopupWindow popupWindow;
    private DisplayMetrics displayMetrics;
    private int popupWidth, popupHeight;
    private RelativeLayout[] dayLayouts = new RelativeLayout[7];
    private TextView[] dayTexts = new TextView[7];
    private TextView startTimeText;
    private TextView endTimeText;
    private RelativeLayout startTimeLayout, endTimeLayout;
    private TextView cancelText;
    private TextView confirmText;
    private CheckBox[] dayCheckBoxes = new CheckBox[7];
    /**
     * One listener serves all seven checkboxes and tells them apart by their tag.
     */
    CompoundButton.OnCheckedChangeListener dayCheckListener = new DayCheckListener(this);
    /**
     * 0 before any time row is tapped, 1 for the start time, 2 for the end time; the popup's
     * confirm writes only to the label it selects.
     */
    private int pickerTarget;

    private String beginTime;
    private String endTime;
    int days;

    /**
     * Each row has its own tv_time and checkbox children, so they are looked up inside the row;
     * index 0 is Monday and index 6 is Sunday.
     */
    private void initViews() {
        dayLayouts[0] = (RelativeLayout) findViewById(R.id.rl_day_one);
        dayLayouts[1] = (RelativeLayout) findViewById(R.id.rl_day_two);
        dayLayouts[2] = (RelativeLayout) findViewById(R.id.rl_day_three);
        dayLayouts[3] = (RelativeLayout) findViewById(R.id.rl_day_four);
        dayLayouts[4] = (RelativeLayout) findViewById(R.id.rl_day_five);
        dayLayouts[5] = (RelativeLayout) findViewById(R.id.rl_day_six);
        dayLayouts[6] = (RelativeLayout) findViewById(R.id.rl_day_seven);

        timeSettingLayout = (RelativeLayout) findViewById(R.id.rl_time_setting);

        for(int index = 0; index < 7; index++){
            dayTexts[index] = (TextView) dayLayouts[index].findViewById(R.id.tv_time);
            dayCheckBoxes[index] = (CheckBox) dayLayouts[index].findViewById(R.id.checkbox);
        }

        dayTexts[0].setText(R.string.monday);
        dayTexts[1].setText(R.string.tuesday);
        dayTexts[2].setText(R.string.wednesday);
        dayTexts[3].setText(R.string.thursday);
        dayTexts[4].setText(R.string.friday);
        dayTexts[5].setText(R.string.saturday);
        dayTexts[6].setText(R.string.sunday);

        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        confirmText = (TextView) findViewById(R.id.tv_confirm);

        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);

        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
    }

    private void initData() {

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A display 1080 wide and 1920 high gives a popup of 1008 by 600 pixels; the height needs
        // a display taller than 720 pixels to be positive.
        popupWidth = displayMetrics.widthPixels - 72;
        popupHeight = (displayMetrics.heightPixels - 720)/2;

        beginTime = getIntent().getStringExtra("beginTime");
        endTime = getIntent().getStringExtra("endTime");
        days = getIntent().getIntExtra("day", 0);

        pickerTarget = 0;
        startTimeText.setText(beginTime);
        endTimeText.setText(endTime);

        // Checkboxes are checked from the mask before the listener is attached; attached earlier,
        // each setChecked(true) would add its bit again, e.g. mask 3 with Saturday (index 5, bit
        // 2) would become 5.
        for(int index = 0; index < dayCheckBoxes.length; index ++){
            dayCheckBoxes[index].setTag(index);
            dayCheckBoxes[index].setChecked(AlarmInfo.isSelectedDay(days, index));
        }

        toggleDayListeners(true);
    }

    private void toggleDayListeners(boolean toAdd) {
        for(CheckBox checker : dayCheckBoxes){
            checker.setOnCheckedChangeListener(toAdd ? dayCheckListener : null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_time_setting);

        // initViews must come first because initData writes into the views it finds.
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(simpleName);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(simpleName);
        super.onStop();
    }

    @Override
    public void initTitleBar() {
        setTitleText(R.string.kanjiawang_warning_time);
    }

    /**
     * Handles the screen's rows and buttons and also the two popup buttons, which showTimePicker
     * registers with this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_start_time:
                String beginTime = startTimeText.getText().toString();
                // Labels are expected as two-digit "HH:MM", e.g. "07:45" gives "07" and "45"; text
                // shorter than five characters throws here.
                String startHour = beginTime.substring(0, 2);
                String startMin = beginTime.substring(3, 5);
                pickerTarget = 1;
                showTimePicker(startHour, startMin);
                break;
            case R.id.rl_end_time:
                String endTime = endTimeText.getText().toString();
                String endHour = endTime.substring(0, 2);
                String endMin = endTime.substring(3, 5);
                pickerTarget = 2;
                showTimePicker(endHour, endMin);
                break;
            case R.id.tv_cancel:
                // No result is set on this path, so the caller's RESULT_OK check ignores the
                // visit.
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // The incoming intent is reused as the result, its extras overwritten with the
                // edited values.
                Intent intentData = getIntent();
                intentData.putExtra("beginTime", startTimeText.getText().toString());
                intentData.putExtra("endTime", endTimeText.getText().toString());
                intentData.putExtra("day", days);
                setResult(RESULT_OK, intentData);
                finish();
                break;
            case R.id.tv_popup_window_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_popup_window_confirm:
                popupWindow.dismiss();
                // The text must keep the two-digit "HH:MM" form, since a later tap on the same row
                // parses it by position.
                String time = hourPicker.getData() + ":" + minPicker.getData();
                if (pickerTarget == 1) {
                    startTimeText.setText(time);
                }else if (pickerTarget == 2) {
                    endTimeText.setText(time);
                }
                break;
        }
    }

    /**
     * Builds the popup once and reuses it; each call sets the pickers to the given hour and
     * minute, shows it centred and dims the layout behind to 0.1 until dismissal restores it.
     */
    private void showTimePicker(String hour, String min) {
        if (popupWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);

            View popupWindowRoot = layoutInflater.inflate(R.layout.item_kanjiawang_time_setting, null);
            popupWindow = new PopupWindow(popupWindowRoot, popupWidth, popupHeight);
            popupWindowRoot.findViewById(R.id.tv_popup_window_cancel).setOnClickListener(this);
            popupWindowRoot.findViewById(R.id.tv_popup_window_confirm).setOnClickListener(this);
            hourPicker = (PickerView) popupWindowRoot.findViewById(R.id.pv_hour);
            minPicker = (PickerView) popupWindowRoot.findViewById(R.id.pv_min);

            // 设置动画
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // 设置可以获得焦点
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            // 背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            Logger2.debug(simpleName, "mBookInfoPopupWindow is null");
        }

        DeviceDataUtils.setupTimePickers(hourPicker, minPicker, hour, min);
        popupWindow.showAtLocation(timeSettingLayout, Gravity.CENTER, 0, 0);
        timeSettingLayout.setAlpha(0.1f);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

}
