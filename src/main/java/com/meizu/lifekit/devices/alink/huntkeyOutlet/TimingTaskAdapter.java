/*
 * Supplies the rows of the timing-task list. Each row shows the repeat days and the start and end
 * times. In selection mode a row shows a selection marker and updates the header's select-all
 * text; otherwise it shows an enable switch for the case. Rows are inflated once, wired to the
 * activity's click, long-click and checked listeners, and later rebound through the cached
 * TimingTaskViewHolder.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.widget.Switch;

import java.util.Calendar;
import java.util.List;

class TimingTaskAdapter extends BaseAdapter {


    /**
     * The adapter reads the caller's list directly, so edits to that list appear on the next
     * rebind.
     */
    private List<TimingCase> timingCases;
    private LayoutInflater inflater;

    final OutletTimingTaskActivity activity;


    /**
     * The raw List is stored in the typed field unchecked. Callers must pass TimingCase elements,
     * or getView fails with a ClassCastException.
     */
    public TimingTaskAdapter(OutletTimingTaskActivity taskActivity, List cases) {
        this.activity = taskActivity;
        inflater = taskActivity.getLayoutInflater();
        this.timingCases = cases;
    }

    /**
     * Pads each part to two digits: hour 9 and minute 5 give "09:05", and hour 14 and minute 30
     * give "14:30". No range check is made.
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

    /**
     * When the area's time-work flag is off, a dashed placeholder is shown instead of a time.
     */
    private String formatTimeArea(TimingCase.TimeArea timeArea) {
        String time;
        if (timeArea.isTimeWork()) {
            int hour = timeArea.getHour();
            int minute = timeArea.getMinute();
            time = formatTime(hour, minute);
        } else {
            time = " - - : - - ";
        }
        return time;
    }

    /**
     * Summarises the repeat days. workDay is true only when Monday to Friday all repeat, and
     * everyDay only records that Saturday and Sunday both repeat. Both together give the everyday
     * text; all five weekdays with no weekend day give the workday text; anything else lists the
     * repeated days.
     */
    private String formatRepeatDays(TimingCase tc) {
        String result;
        boolean repeated = false;
        boolean everyDay = false;
        boolean workDay = true;
        for (int i = Calendar.MONDAY; i <= Calendar.FRIDAY; i++) {
            if (!tc.isRepeat(i)) {
                workDay = false;
            }
        }

        if (tc.isRepeat(Calendar.SATURDAY) && tc.isRepeat(Calendar.SUNDAY)) {
            everyDay = true;
        }

        if (workDay && everyDay) {
            result = activity.getString(R.string.everyday);
        } else if (!workDay || (tc.isRepeat(Calendar.SATURDAY) || tc.isRepeat(Calendar.SUNDAY))) {
            StringBuilder builder = new StringBuilder();
            builder.append("周 ");
            if (tc.isRepeat(Calendar.MONDAY)) {
                builder.append(" 一");
                repeated = true;
            }
            if (tc.isRepeat(Calendar.TUESDAY)) {
                builder.append(" 二");
                repeated = true;
            }
            if (tc.isRepeat(Calendar.WEDNESDAY)) {
                builder.append(" 三");
                repeated = true;
            }
            if (tc.isRepeat(Calendar.THURSDAY)) {
                builder.append(" 四");
                repeated = true;
            }
            if (tc.isRepeat(Calendar.FRIDAY)) {
                builder.append(" 五");
                repeated = true;
            }
            if (tc.isRepeat(Calendar.SATURDAY)) {
                builder.append(" 六");
                repeated = true;
            }
            if (tc.isRepeat(Calendar.SUNDAY)) {
                builder.append(" 日");
                repeated = true;
            }
            // If no day repeats, only the prefix would remain, so the no-repeat text is used
            // instead.
            if (repeated) {
                result = builder.toString();
            } else {
                result = activity.getString(R.string.no_repeat);
            }
        } else {
            result = activity.getString(R.string.workday);
        }
        return result;
    }

    /**
     * Binds one case to a row. A null holder raises AssertionError instead of a later
     * NullPointerException.
     */
    private void bindView(TimingTaskViewHolder holder, int position, TimingCase timingCase) {
        if (holder == null) {
            throw new AssertionError();
        }
        // Both the row and its switch are tagged with the holder, so code handling a click on
        // either view can reach the row's data.
        holder.itemView.setTag(holder);
        holder.powerSwitch.setTag(holder);

        // Runs before the time areas are formatted, so formatTimeArea sees the case after
        // refreshTimeWork has handled it.
        HuntKeyOutletManager.refreshTimeWork(timingCase);
        // position is rewritten on every bind because recycled rows move between list positions.
        holder.position = position;
        holder.weekView.setText(formatRepeatDays(timingCase));
        holder.startTimeView.setText(formatTimeArea(timingCase.getStartTimeArea()));
        holder.endTimeView.setText(formatTimeArea(timingCase.getEndTimeArea()));
        if (activity.selectionMode.isSelectionMode()) {
            holder.powerSwitch.setVisibility(View.INVISIBLE);
            holder.chooseView.setVisibility(View.VISIBLE);
            // The header shows choose-nothing once every case is selected and choose-all
            // otherwise. It is updated on each row bind.
            if (activity.selectionMode.getSelectedCases().size() == activity.timingCases.size()) {
                activity.getTvFunction().setText(R.string.choose_nothing);
            } else {
                activity.getTvFunction().setText(R.string.choose_all);
            }
            if (activity.selectionMode.getSelectedCases().contains(timingCase)) {
                holder.chooseView.setBackgroundResource(R.drawable.blue_circle_bg);
                holder.chooseView.setImageResource(R.drawable.white_check);
            } else {
                holder.chooseView.setBackgroundResource(R.drawable.circle_frame_bg);
                holder.chooseView.setImageResource(R.drawable.circle_frame_bg);
            }
        } else {
            holder.chooseView.setVisibility(View.INVISIBLE);
            holder.powerSwitch.setVisibility(View.VISIBLE);
            if (timingCase.isTimingCaseWork()) {
                holder.powerSwitch.setChecked(true);
                holder.powerSwitch.setAlpha(0.8f);
            } else {
                holder.powerSwitch.setChecked(false);
                holder.powerSwitch.setAlpha(0.5f);
            }
        }
    }

    @Override
    public int getCount() {
        return timingCases.size();
    }

    @Override
    public Object getItem(int position) {
        return timingCases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with its case when earlier cases
        // are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger2.log(activity.logTag, "get view  : " + position);
        TimingCase timingCase = timingCases.get(position);
        View resultView;
        TimingTaskViewHolder holder;
        // Listeners and view lookups are set up only when a row is first inflated. Recycled rows
        // keep them and only pass through bindView.
        if (convertView == null) {
            resultView = inflater.inflate(R.layout.item_timing_task, null);
            resultView.setOnLongClickListener(activity.longClickListener);
            resultView.setOnClickListener(activity.clickListener);
            holder = new TimingTaskViewHolder(this);
            holder.itemView = resultView;
            holder.startTimeView = (TextView) resultView.findViewById(R.id.tv_start_time);
            holder.endTimeView = (TextView) resultView.findViewById(R.id.tv_end_time);
            holder.weekView = (TextView) resultView.findViewById(R.id.tv_week);
            holder.powerSwitch = (Switch) resultView.findViewById(R.id.sw_power);
            holder.powerSwitch.setOnCheckedChangeListener(activity.checkedListener);
            holder.chooseView = (ImageView) resultView.findViewById(R.id.iv_choose);
            resultView.setTag(holder);
            bindView(holder, position, timingCase);

        } else {
            resultView = convertView;
            holder = (TimingTaskViewHolder) resultView.getTag();
            bindView(holder, position, timingCase);
        }
        return resultView;
    }
}
