/*
 * Lets the user create or edit one repeating on/off schedule for a device, stored in either an
 * SpPeriodTask or an Sp2PeriodTask list depending on the IS_SP2_? intent flag. onCreate runs
 * initViews, loadData and bindListeners in that order. loadData fills the times, the enabled flag
 * and weekDays from the intent, or uses defaults of now and now plus 30 minutes for a new task.
 * After that, the weekday checkboxes keep weekDays in step, and the time pickers get listener
 * objects built with this activity. Confirm either edits the task in place or appends a new one,
 * and starts a save task only when the list has at most eight entries; an unset time is written as
 * hour 25, minute 61.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;
import com.meizu.lifekit.entity.broadlink.sp.SpInfo;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodT;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodTask;
import com.meizu.lifekit.utils.widget.Switch;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SpAddPeriodTaskActivity extends BaseActivity2 implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private static final String TAG = SpAddPeriodTaskActivity.class.getSimpleName();
	
	private Switch startTimeSwitch;
	private Switch endTimeSwitch;
	private Calendar calendar;
	private RelativeLayout onTimeLayout;
	private RelativeLayout offTimeLayout;
	private TextView confirmView;
	private TextView cancelView;
	TextView onTimePickView;
	TextView offTimePickView;
	TextView onTimeView;
	TextView offTimeView;
	
	/**
	 * onTime and offTime hold the shown "HH:mm" text, or "--:--" for an unset time; onClick parses
	 * them only when the matching *Set flag is true.
	 */
	String onTime;
	String offTime;
	/**
	 * Hour and minute parts that fillSpPeriodT and the builders copy when the matching *Set flag
	 * is true.
	 */
	int onHour;
	int onMin;
	int offHour;
	int offMin;
	boolean onTimeSet;
	boolean offTimeSet;
	boolean isSp2;
	private int taskPosition;
	
	/**
	 * One flag per weekday, index 0 = Sunday to 6 = Saturday, matching the weekCheckBoxes order
	 * and the bit order of getWeekMask.
	 */
	private boolean[] weekDays;
	private boolean enabled;
	SimpleDateFormat timeFormat;
	
	private CheckBox[] weekCheckBoxes;
	
	BlDevice device;
	SpInfo spInfo;
	Sp2Info sp2Info;
	
	/**
	 * Packs weekDays into a bitmask by adding 2^k for each true index k; e.g. Sunday and Tuesday
	 * (indexes 0 and 2) give 1 + 4 = 5, and no days gives 0.
	 */
	private int getWeekMask(boolean[] days) {
		int i = 0;
		int j = days.length;
		for (int k = 0; ; ++k) {
			if (k >= j)
				return i;
			if (days[k])
				i = (int) (i + Math.pow(2.0D, k));
		}
	}
	
	/**
	 * Zero-pads to "HH:mm", e.g. (7, 5) gives "07:05"; an hour of 24 or more or a minute of 60 or
	 * more yields "--:--", which loadData treats as an unset time.
	 */
	String formatTime(int hour, int minute) {
		if ((hour >= 24) || (minute >= 60))
			return "--:--";
		String hourText;
		StringBuilder builder = new StringBuilder();
		if (hour < 10) {
			hourText = "0" + hour;
		} else {
			hourText = String.valueOf(hour);
		}
		StringBuilder hourBuilder = builder.append(hourText).append(":");
		String minuteText = "";
		if (minute < 10) {
			minuteText = "0" + minute;
		} else {
			minuteText = String.valueOf(minute);
		}
		return hourBuilder.append(minuteText).toString();
	}
	
	/**
	 * Overwrites an existing task's fields in place when editing; enabled becomes 1 or 0, and an
	 * unset on or off time is written as 25:61, which formatTime reads back as "--:--" on the next
	 * load.
	 */
	private void fillSpPeriodT(SpPeriodT periodT) {
		if (this.enabled) {
			periodT.setEnable(1);
		} else {
			periodT.setEnable(0);
		}
		if (this.onTimeSet) {
			periodT.setOnHour(this.onHour);
			periodT.setOnMin(this.onMin);
		} else {
			periodT.setOnHour(25);
			periodT.setOnMin(61);
		}
		if (this.offTimeSet) {
			periodT.setOffHour(this.offHour);
			periodT.setOffMin(this.offMin);
		} else {
			periodT.setOffHour(25);
			periodT.setOffMin(61);
		}
		periodT.setWeek(getWeekMask(this.weekDays));
	}
	
	/**
	 * Creates a new task for the non-SP2 list with the same encoding as fillSpPeriodT: 25:61 for
	 * an unset time and the week bitmask from getWeekMask.
	 */
	private SpPeriodTask buildSpPeriodTask() {
		SpPeriodTask.Builder builder;
		if (this.enabled) {
			builder = new SpPeriodTask.Builder(true);
		} else {
			builder = new SpPeriodTask.Builder(false);
		}
		if (this.onTimeSet) {
			builder.onHour(this.onHour);
			builder.onMin(this.onMin);
		} else {
			builder.onHour(25);
			builder.onMin(61);
		}
		if (this.offTimeSet) {
			builder.offHour(this.offHour);
			builder.offMin(this.offMin);
		} else {
			builder.offHour(25);
			builder.offMin(61);
		}
		builder.week(getWeekMask(this.weekDays));
		return builder.build();
	}
	
	/**
	 * Reverse of getWeekMask: sets weekDays and ticks the checkbox for each set bit. The do-while
	 * writes bit 0 into repeatDays[6], bit 1 into repeatDays[5] and so on, and the loop below maps
	 * index j back to day 6 - j. E.g. mask 5 sets repeatDays[6] and repeatDays[4], so Sunday (0)
	 * and Tuesday (2) are ticked.
	 */
	private String applyWeekMask(int mask) {
		if (mask == 0) {
			return getResources().getString(R.string.no_repeat);
		}
		int i = 7;
		byte[] repeatDays = new byte[i];
		do {
			--i;
			repeatDays[i] = ((byte) (mask & 1));
			mask = (mask >>>= 1);
		} while (mask != 0);
		for (int j = 6;; --j) {
			if (j < 0) {
				return "";
			}
			if (repeatDays[j] != 0) {
				weekDays[(6 - j)] = true;
				weekCheckBoxes[(6 - j)].setChecked(true);
			}
		}
	}
	
	/**
	 * Same encoding as buildSpPeriodTask, but it produces an Sp2PeriodTask for the SP2 list.
	 */
	private Sp2PeriodTask buildSp2PeriodTask() {
		Sp2PeriodTask.Builder builder;
		if (this.enabled) {
			builder = new Sp2PeriodTask.Builder(true);
		} else {
			builder = new Sp2PeriodTask.Builder(false);
		}
		if (this.onTimeSet) {
			builder.onHour(this.onHour);
			builder.onMin(this.onMin);
		} else {
			builder.onHour(25);
			builder.onMin(61);
		}
		if (this.offTimeSet) {
			builder.offHour(this.offHour);
			builder.offMin(this.offMin);
		} else {
			builder.offHour(25);
			builder.offMin(61);
		}
		builder.week(getWeekMask(this.weekDays));
		return builder.build();
	}
	
	/**
	 * Both time switches start checked and both *Set flags start true; loadData later overwrites
	 * the flags when an existing task is edited.
	 */
	protected void initViews() {
		this.confirmView = (TextView) findViewById(R.id.tv_confirm);
		this.cancelView = (TextView) findViewById(R.id.tv_cancel);
		this.startTimeSwitch = ((Switch) findViewById(R.id.switch_start_time));
		this.endTimeSwitch = ((Switch) findViewById(R.id.switch_end_time));
		this.onTimeLayout = ((RelativeLayout) findViewById(R.id.rl_layout_pick_timer_task_on_time));
		this.offTimeLayout = ((RelativeLayout) findViewById(R.id.rl_layout_pick_timer_task_off_time));
		this.onTimePickView = ((TextView) findViewById(R.id.tv_period_task_pick_on_time));
		this.offTimePickView = ((TextView) findViewById(R.id.tv_period_task_pick_off_time));
		this.onTimeView = ((TextView) findViewById(R.id.tv_period_task_on_time));
		this.offTimeView = ((TextView) findViewById(R.id.tv_period_task_off_time));
		// Sunday comes first, so an array index here is the same as a weekDays index in
		// applyWeekMask and onCheckedChanged.
		weekCheckBoxes = new CheckBox[7];
		weekCheckBoxes[0] = (CheckBox) findViewById(R.id.sunday_checkbox);
		weekCheckBoxes[1] = (CheckBox) findViewById(R.id.monday_checkbox);
		weekCheckBoxes[2] = (CheckBox) findViewById(R.id.tuesday_checkbox);
		weekCheckBoxes[3] = (CheckBox) findViewById(R.id.wednesday_checkboxs);
		weekCheckBoxes[4] = (CheckBox) findViewById(R.id.thursday_checkbox);
		weekCheckBoxes[5] = (CheckBox) findViewById(R.id.friday_checkbox);
		weekCheckBoxes[6] = (CheckBox) findViewById(R.id.saturday_checkbox);
		this.startTimeSwitch.setChecked(true);
		this.endTimeSwitch.setChecked(true);
		this.onTimeView.setAlpha(1.0F);
		this.onTimePickView.setAlpha(1.0F);
		this.onTimeSet = true;
		this.offTimeView.setAlpha(1.0F);
		this.offTimePickView.setAlpha(1.0F);
		this.offTimeSet = true;
		this.startTimeSwitch.setOnCheckedChangeListener(new StartTimeSwitchListener(this));
		this.endTimeSwitch.setOnCheckedChangeListener(new EndTimeSwitchListener(this));
	}
	
	/**
	 * Runs after loadData, so the setChecked calls made by applyWeekMask do not reach
	 * onCheckedChanged; weekDays is still filled because applyWeekMask writes it directly.
	 */
	protected void bindListeners() {
		this.confirmView.setOnClickListener(this);
		this.cancelView.setOnClickListener(this);
		this.onTimeLayout.setOnClickListener(this);
		this.offTimeLayout.setOnClickListener(this);
		for (int i = 0; i < 7; i++) {
			weekCheckBoxes[i].setOnCheckedChangeListener(this);
		}
	}
	
	/**
	 * Must run after initViews, since it writes into the time TextViews and, through
	 * applyWeekMask, ticks the checkboxes. The calendar captured here gives the picker's start
	 * time for an unset time, so that time is the moment this screen loaded.
	 */
	protected void loadData() {
		this.calendar = Calendar.getInstance();
		this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		this.weekDays = new boolean[7];
		this.device = (BlDevice) getIntent().getParcelableExtra("BL_DEVICE");
		this.isSp2 = getIntent().getBooleanExtra("IS_SP2_?", false);
		// -1 means a new task; any other value is used as an index into the device's task list.
		this.taskPosition = getIntent().getIntExtra("task_item_position", -1);
		if (this.isSp2) {
			this.sp2Info = ((Sp2Info) getIntent().getParcelableExtra("SP2_INFO"));
			
			if (-1 != this.taskPosition) {
				// In edit mode, a stored hour of 24 or more or a minute of 60 or more turns the
				// text into "--:--", which clears onTimeSet or offTimeSet.
				Sp2PeriodTask sp2Task = sp2Info.getPeriodTaskList().get(this.taskPosition);
				if (1 == sp2Task.getEnable()) {
					this.enabled = true;
				} else {
					this.enabled = false;
				}
				this.onTime = formatTime(sp2Task.getOnHour(), sp2Task.getOnMin());
				this.onTimeSet = (!this.onTime.equals("--:--"));
				this.offTime = formatTime(sp2Task.getOffHour(), sp2Task.getOffMin());
				this.offTimeSet = (!this.offTime.equals("--:--"));
				this.onHour = sp2Task.getOnHour();
				this.onMin = sp2Task.getOnMin();
				this.offHour = sp2Task.getOffHour();
				this.offMin = sp2Task.getOffMin();
				applyWeekMask(sp2Task.getWeek());
			} else {
				this.onTimeSet = true;
				this.offTimeSet = true;
				this.enabled = true;
				// For a new task, the on time is now and the off time is 1,800,000 ms (30 minutes)
				// later, both as "HH:mm". E.g. 23:50 gives an off time of 00:20, since only the
				// clock time is kept. Substrings 0-2 and 3-5 then split each text into hour and
				// minute.
				this.onTime = this.timeFormat.format(Long.valueOf(System.currentTimeMillis()));
				this.offTime = this.timeFormat.format(Long.valueOf(System.currentTimeMillis() + 1800000L));
				this.onHour = Integer.valueOf(this.onTime.substring(0, 2)).intValue();
				this.onMin = Integer.valueOf(this.onTime.substring(3, 5)).intValue();
				this.offHour = Integer.valueOf(this.offTime.substring(0, 2)).intValue();
				this.offMin = Integer.valueOf(this.offTime.substring(3, 5)).intValue();
			}
		} else {
			this.spInfo = ((SpInfo) getIntent().getParcelableExtra("SP_MINI_INFO"));
			
			if (-1 != this.taskPosition) {
				SpPeriodTask spTask = spInfo.getPeriodTaskList().get(this.taskPosition);
				if (1 == spTask.getEnable()) {
					this.enabled = true;
				} else {
					this.enabled = false;
				}
				this.onTime = formatTime(spTask.getOnHour(), spTask.getOnMin());
				this.onTimeSet = (!this.onTime.equals("--:--"));
				this.offTime = formatTime(spTask.getOffHour(), spTask.getOffMin());
				this.offTimeSet = (!this.offTime.equals("--:--"));
				this.onHour = spTask.getOnHour();
				this.onMin = spTask.getOnMin();
				this.offHour = spTask.getOffHour();
				this.offMin = spTask.getOffMin();
				applyWeekMask(spTask.getWeek());
			} else {
				this.onTimeSet = true;// 开关状态
				this.offTimeSet = true;// 开关状态
				this.enabled = true;
				// Same defaults as the SP2 branch: now and thirty minutes later.
				this.onTime = this.timeFormat.format(Long.valueOf(System.currentTimeMillis()));
				this.offTime = this.timeFormat.format(Long.valueOf(System.currentTimeMillis() + 1800000L));
				this.onHour = Integer.valueOf(this.onTime.substring(0, 2)).intValue();
				this.onMin = Integer.valueOf(this.onTime.substring(3, 5)).intValue();
				this.offHour = Integer.valueOf(this.offTime.substring(0, 2)).intValue();
				this.offMin = Integer.valueOf(this.offTime.substring(3, 5)).intValue();
			}
		}
		this.onTimeView.setText(this.onTime);
		this.offTimeView.setText(this.offTime);
	}
	
	@Override
	public void initTitleBar() {
		// Reads the extra directly, so the title does not depend on loadData having set
		// taskPosition.
		this.taskPosition = getIntent().getIntExtra("task_item_position", -1);
		if (-1 == this.taskPosition) {
			setTitleBarText(R.string.period_task);
		} else {
			setTitleBarText(R.string.edit_task);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps weekDays in step with the checkboxes once bindListeners has attached this
		// listener.
		switch (buttonView.getId()) {
		case R.id.sunday_checkbox:
			this.weekDays[0] = (isChecked ? true : false);
			break;
		case R.id.monday_checkbox:
			this.weekDays[1] = (isChecked ? true : false);
			break;
		case R.id.tuesday_checkbox:
			this.weekDays[2] = (isChecked ? true : false);
			break;
		case R.id.wednesday_checkboxs:
			this.weekDays[3] = (isChecked ? true : false);
			break;
		case R.id.thursday_checkbox:
			this.weekDays[4] = (isChecked ? true : false);
			break;
		case R.id.friday_checkbox:
			this.weekDays[5] = (isChecked ? true : false);
			break;
		case R.id.saturday_checkbox:
			this.weekDays[6] = (isChecked ? true : false);
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		int hour, minute;// 定时时间
		switch (view.getId()) {
		case R.id.tv_cancel:// 取消
			onBackPressed();
			break;
		case R.id.tv_confirm:// 确定
			// Disabled before saving so that further taps are ignored.
			this.confirmView.setEnabled(false);
			if (this.isSp2) {
				// Editing changes the task object already in the list, while a new task is
				// appended first. The size check comes after that append, so a list that reaches
				// nine entries gets the max-task toast instead of a save.
				if (-1 != this.taskPosition) {
					Sp2PeriodTask sp2Task = this.sp2Info.getPeriodTaskList().get(
							this.taskPosition);
					fillSpPeriodT(sp2Task.getSp2PeriodT());
				} else {
					this.sp2Info.getPeriodTaskList().add(buildSp2PeriodTask());
				}
				if (this.sp2Info.getPeriodTaskList().size() <= 8) {
					new Sp2SavePeriodTaskTask(this).execute(new Void[0]);
				} else {
					Toast.makeText(this, R.string.max_task_support, Toast.LENGTH_SHORT).show();
				}
			} else {
				if (-1 != this.taskPosition) {
					SpPeriodTask spTask = this.spInfo.getPeriodTaskList().get(
							this.taskPosition);
					fillSpPeriodT(spTask.getSpPeriodT());
				} else {
					this.spInfo.getPeriodTaskList().add(buildSpPeriodTask());
				}
				if (this.spInfo.getPeriodTaskList().size() <= 8) {
					new SpSavePeriodTaskTask(this).execute(new Void[0]);
				} else {
					Toast.makeText(this, R.string.max_task_support, Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		case R.id.rl_layout_pick_timer_task_on_time:// 定时设置 开始时间
			// onTime is parsed only when set, because "--:--" cannot be read by Integer.valueOf;
			// otherwise the picker opens at the calendar time from loadData. substring(3) takes
			// the minutes after the colon.
			if (this.onTimeSet) {
				hour = Integer.valueOf(this.onTime.substring(0, 2)).intValue();
				minute = Integer.valueOf(this.onTime.substring(3)).intValue();
			} else {
				hour = this.calendar.get(Calendar.HOUR_OF_DAY);
				minute = this.calendar.get(Calendar.MINUTE);
			}
			TimePickerDialog onTimeDialog = new TimePickerDialog(this, new PeriodOnTimeSetListener(this), hour, minute, true);
			onTimeDialog.show();
			// Keeps the soft keyboard hidden while the 24-hour picker dialog is open.
			onTimeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			break;
		case R.id.rl_layout_pick_timer_task_off_time:// 结束
			
			// Same rule as the on-time branch, applied to offTime and offTimeSet.
			if (this.offTimeSet) {
				hour = Integer.valueOf(this.offTime.substring(0, 2)).intValue();
				minute = Integer.valueOf(this.offTime.substring(3)).intValue();
			} else {
				hour = this.calendar.get(Calendar.HOUR_OF_DAY);
				minute = this.calendar.get(Calendar.MINUTE);
			}
			TimePickerDialog offTimeDialog = new TimePickerDialog(this, new PeriodOffTimeSetListener(this), hour, minute, true);
			offTimeDialog.show();
			offTimeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentLayout(R.layout.activity_sp_add_period_task);
		initViews();
		loadData();
		bindListeners();
	}
}
