/*
 * Screen for a one-off on and off timer, where each side has a toggle row and a date-and-time row.
 * A toggle row click flips onEnabled or offEnabled and logs the new value. A time row click parses
 * the stored date and time strings, then opens a time picker and a date picker seeded from them,
 * each with a listener object built from this activity. formatTime and formatDate build the
 * "HH:mm:00" and "yyyy-MM-dd" texts whose fixed offsets onClick reads, and page start and end are
 * reported to PageStatsHelper in onResume and onPause.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.utils.account.StatusBarUtil;

public class SpAddTimerTaskActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = SpAddTimerTaskActivity.class.getSimpleName();
	private LinearLayout onEnableLayout;
	private LinearLayout offEnableLayout;
	private LinearLayout onTimeLayout;
	private LinearLayout offTimeLayout;
	TextView onDateView;
	TextView onTimeView;
	TextView offDateView;
	TextView offTimeView;
	private boolean onEnabled;
	private boolean offEnabled;
	
	/**
	 * Kept as text; onClick reads a date by fixed offsets (year 0-4, month 5-7, day from 8) and a
	 * time by hour 0-2 and minute 3-5.
	 */
	String onDate;
	String onTime;
	String offDate;
	String offTime;
	
	/**
	 * Builds "HH:mm:00" with zero padding, e.g. (7, 5) gives "07:05:00". A minute of 60 or more is
	 * carried into the next hour, so (8, 75) gives "09:15:00".
	 */
	final String formatTime(int hour, int minute) {
		if (minute >= 60)
			return String.valueOf(hour + 1 < 10 ? "0" + (
					hour + 1 == 24 ? 0 : Integer.valueOf(hour + 1)) : Integer.valueOf(hour + 1)) + ":"
					+ String.valueOf(minute % 60 < 10 ? "0" + minute % 60 + ":00" : minute % 60 + ":00");
		String hourText = "";
		if (hour < 10) {
			hourText = "0" + hour;
		} else {
			hourText = String.valueOf(hour);
		}
		return hourText + ":" + String.valueOf(minute < 10 ? "0" + minute + ":00" : minute + ":00");
	}
	
	/**
	 * Zero-pads a month or day below 10: month 3 and day 7 end in "-03-07", month 11 and day 25 in
	 * "-11-25". The year is written as given.
	 */
	final String formatDate(int year, int month, int day) {
		if (month < 10) {
			String date = year + "-0" + month + "-" + day;
			if (day < 10) {
				date = year + "-0" + month + "-0" + day;
			}
			return date;
		}
		
		String date = year + "-" + month + "-" + day;
		if (day < 10) {
			date = year + "-" + month + "-0" + day;
		}
		return date;
	}
	
	protected void initViews() {
		this.onEnableLayout = ((LinearLayout) findViewById(R.id.set_timer_on_enable_layout));
		this.offEnableLayout = ((LinearLayout) findViewById(R.id.set_timer_off_enable_layout));
		this.onTimeLayout = ((LinearLayout) findViewById(R.id.l_layout_pick_timer_task_on_time));
		this.offTimeLayout = ((LinearLayout) findViewById(R.id.l_layout_pick_timer_task_off_time));
		this.onDateView = ((TextView) findViewById(R.id.tv_timer_task_on_date));
		this.onTimeView = ((TextView) findViewById(R.id.tv_period_task_on_time));
		this.offDateView = ((TextView) findViewById(R.id.timer_task_off_date_textview));
		this.offTimeView = ((TextView) findViewById(R.id.tv_period_task_off_time));
	}
	
	protected void bindListeners() {
		this.onEnableLayout.setOnClickListener(this);
		this.offEnableLayout.setOnClickListener(this);
		this.onTimeLayout.setOnClickListener(this);
		this.offTimeLayout.setOnClickListener(this);
	}
	
	protected void initData() {
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.set_timer_on_enable_layout:// 开启
		// Each click only flips the flag; the new state is shown only in the log.
		if (this.onEnabled)
			this.onEnabled = false;
		else
			this.onEnabled = true;
		Log.d("SpAddTimerTask", "On Enable Clicked!On Status:" + this.onEnabled);
		break;
		case R.id.l_layout_pick_timer_task_on_time:// 开启设置时间
			// Expects onTime in the form formatTime builds and onDate in the form formatDate
			// builds.
			int onHour = Integer.valueOf(this.onTime.substring(0, 2)).intValue();
			int onMinute = Integer.valueOf(this.onTime.substring(3, 5)).intValue();
			TimePickerDialog onTimeDialog = new TimePickerDialog(this, new TimerOnTimeSetListener(this), onHour, onMinute, true);
			onTimeDialog.show();
			onTimeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// The date picker is opened right after the time picker, from the same click.
			int onYear = Integer.valueOf(this.onDate.substring(0, 4)).intValue();
			int onMonth = Integer.valueOf(this.onDate.substring(5, 7)).intValue();
			int onDay = Integer.valueOf(this.onDate.substring(8)).intValue();
			// DatePickerDialog counts months from 0, so the parsed month is lowered by one: "-03-"
			// opens on month index 2.
			DatePickerDialog onDateDialog = new DatePickerDialog(this, new TimerOnDateSetListener(this), onYear, onMonth - 1, onDay);
			onDateDialog.show();
			onDateDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			break;
		case R.id.set_timer_off_enable_layout:// 关闭
		if (this.offEnabled)
			this.offEnabled = false;
		else
			this.offEnabled = true;
		Log.d("SpAddTimerTask", "Off Enable Clicked!Off Status:" + this.offEnabled);
		break;
		case R.id.l_layout_pick_timer_task_off_time:// 关闭设置时间
			// Same flow as the on side, using offTime, offDate and the off listeners.
			int offHour = Integer.valueOf(this.offTime.substring(0, 2)).intValue();
			int offMinute = Integer.valueOf(this.offTime.substring(3, 5)).intValue();
			TimePickerDialog offTimeDialog = new TimePickerDialog(this, new TimerOffTimeSetListener(this), offHour, offMinute, true);
			offTimeDialog.show();
			offTimeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			int offYear = Integer.valueOf(this.offDate.substring(0, 4)).intValue();
			int offMonth = Integer.valueOf(this.offDate.substring(5, 7)).intValue();
			int offDay = Integer.valueOf(this.offDate.substring(8)).intValue();
			DatePickerDialog offDateDialog = new DatePickerDialog(this, new TimerOffDateSetListener(this), offYear, offMonth - 1, offDay);
			offDateDialog.show();
			offDateDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "start");// 页面start
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sp_add_timer_task);
		StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
		initViews();
		initData();
		bindListeners();
	}
	
	@Override
	protected void onPause() {
		// Ends the page record before super.onPause, pairing with the onPageStart call in
		// onResume.
		PageStatsHelper.onPageEnd(TAG);// 页面end
		PageStatsHelper.onPause(this);// 应用退到后台
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageStatsHelper.onPageStart(TAG);// 页面start
		PageStatsHelper.onResume(this);// 应用回到前台
		Log.i(TAG, "end");// 页面end
	}
}
