/*
 * List adapter for the timing-task screen. Each TimingCase is shown as start time, end time,
 * repeat days, and either an on/off switch or a selection circle. getView inflates a row once,
 * wires the activity's click, long-click and switch listeners, and stores a TimingTaskViewHolder
 * in the view's tag. bindView refills that holder for whatever position the row is reused for.
 * Binding reads the activity's selectionManager, and the list is held by reference, so the
 * activity's changes appear once the adapter is notified.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.TimingModeParams;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.entity.alink.TimingCase.TimeArea;
import com.meizu.lifekit.utils.widget.Switch;

import java.util.List;

class TimingTaskAdapter extends BaseAdapter {
    final CleaningRobotTimingTaskActivity activity;
    private LayoutInflater inflater;
    /**
     * This is the instance passed to the constructor. The raw List parameter is assigned
     * unchecked, so it must contain only TimingCase objects.
     */
    private List<TimingCase> timingCases;

    public TimingTaskAdapter(CleaningRobotTimingTaskActivity host, List timingCases) {
        super();
        activity = host;
        this.inflater = host.getLayoutInflater();

        this.timingCases = timingCases;
    }

    /**
     * Zero-pads both parts to two digits. For example, hour 9 and minute 5 give "09:05", while 14
     * and 30 give "14:30".
     */
    private String formatTime(int hour, int minute) {
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0" + hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");
        if (minute < 10) {
            sb.append("0" + minute);
        } else {
            sb.append(minute);
        }
        return sb.toString();
    }

    private String formatTimeArea(TimeArea timeArea) {
        // A time area that isn't in use shows a dashed placeholder instead of a time.
        if (timeArea.isTimeWork()) {
            return formatTime(timeArea.getHour(), timeArea.getMinute());
        } else {
            return " - - : - - ";
        }
    }

    private String formatRepeat(TimingCase item) {
        String repeatInfo = "";

        // Day numbers follow java.util.Calendar's scheme, 1 for Sunday through 7 for Saturday, so
        // 2 to 6 are Monday to Friday.
        boolean isAllWeek = true;
        for (int i = 2; i <= 6; i++) {
            if (!item.isRepeat(i)) {
                isAllWeek = false;
            }
        }

        // True only when both Saturday (7) and Sunday (1) repeat.
        boolean isAllWeekend = !(!item.isRepeat(7) || !item.isRepeat(1));
        // All seven days give the everyday label. Monday to Friday with neither weekend day gives
        // the workday label. Anything else lists the days, so Monday and Saturday give "周  一 六".
        if (isAllWeek && isAllWeekend) {
            repeatInfo = activity.getString(R.string.everyday);
        } else if (isAllWeek && !item.isRepeat(7) && !item.isRepeat(1)) {
            repeatInfo = activity.getString(R.string.workday);
        } else {
            StringBuilder builder = new StringBuilder("周 ");
            // Labels are appended Monday first and Sunday last, even though Sunday is day 1. If no
            // day repeats, the no-repeat string is used instead.
            boolean hasDay = false;
            if (item.isRepeat(2)) {
                builder.append(" 一");
                hasDay = true;
            }
            if (item.isRepeat(3)) {
                builder.append(" 二");
                hasDay = true;
            }
            if (item.isRepeat(4)) {
                builder.append(" 三");
                hasDay = true;
            }
            if (item.isRepeat(5)) {
                builder.append(" 四");
                hasDay = true;
            }
            if (item.isRepeat(6)) {
                builder.append(" 五");
                hasDay = true;
            }
            if (item.isRepeat(7)) {
                builder.append(" 六");
                hasDay = true;
            }
            if (item.isRepeat(1)) {
                builder.append(" 日");
                hasDay = true;
            }
            if (hasDay) {
                repeatInfo = builder.toString();
            } else {
                repeatInfo = activity.getString(R.string.no_repeat);
            }
        }

        return repeatInfo;
    }

    private void bindView(TimingTaskViewHolder viewHolder, final int position, final TimingCase item) {

        // A row whose tag holds no holder stops binding at once instead of writing into missing
        // views.
        if (viewHolder == null)
            throw new AssertionError();

        // Tags are reset on every bind, so listeners reading the tag of the row or the switch get
        // the holder with the current position.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.powerSwitch.setTag(viewHolder);
        // The time areas are parsed before the start and end areas are formatted below.
        TimingModeParams.parseTimeAreas(item);
        viewHolder.position = position;

        viewHolder.weekView.setText(formatRepeat(item));
        viewHolder.startTimeView.setText(formatTimeArea(item.getStartTimeArea()));
        viewHolder.endTimeView.setText(formatTimeArea(item.getEndTimeArea()));

        if (activity.selectionManager.isChooseMode()) {
            viewHolder.powerSwitch.setVisibility(View.INVISIBLE);
            viewHolder.chooseView.setVisibility(View.VISIBLE);

            // Once every case is selected, the title action switches to choose nothing. The
            // controller's tv_function click uses the same size comparison to fill or clear the
            // selection.
            if (activity.selectionManager.getSelectedCases().size() == activity.timingCases.size()) {
                activity.getTvFunction().setText(R.string.choose_nothing);
            } else {
                activity.getTvFunction().setText(R.string.choose_all);
            }

            // Selection is checked with List.contains on the selected list.
            if (activity.selectionManager.getSelectedCases().contains(item)) {
                viewHolder.chooseView.setBackgroundResource(R.drawable.blue_circle_bg);
                viewHolder.chooseView.setImageResource(R.drawable.white_check);
            } else {
                viewHolder.chooseView.setBackgroundResource(R.drawable.circle_frame_bg);
                viewHolder.chooseView.setImageResource(R.drawable.circle_frame_bg);
            }
        } else {
            viewHolder.chooseView.setVisibility(View.INVISIBLE);
            viewHolder.powerSwitch.setVisibility(View.VISIBLE);
            // Enabled cases show a checked switch at 0.8 alpha; disabled ones show it unchecked at
            // 0.5.
            if (item.isTimingCaseWork()) {
                viewHolder.powerSwitch.setChecked(true);
                viewHolder.powerSwitch.setAlpha(0.8f);
            } else {
                viewHolder.powerSwitch.setChecked(false);
                viewHolder.powerSwitch.setAlpha(0.5f);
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
        // Item ids are positions, so an id changes when cases before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.e(activity.TAG, "get view  : " + position);

        TimingCase item = timingCases.get(position);
        View view = convertView;
        // A fresh row gets its listeners and holder here once. A recycled row reuses the holder
        // from its tag, so its listeners are not attached again.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_timing_task, null);
            view.setOnLongClickListener(activity.itemLongClickListener);
            view.setOnClickListener(activity.itemClickListener);
            TimingTaskViewHolder vh = new TimingTaskViewHolder(this);
            vh.itemView = view;
            vh.startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
            vh.endTimeView = (TextView) view.findViewById(R.id.tv_end_time);
            vh.weekView = (TextView) view.findViewById(R.id.tv_week);
            vh.powerSwitch = (Switch) view.findViewById(R.id.sw_power);
            vh.powerSwitch.setOnCheckedChangeListener(activity.checkedListener);
            vh.chooseView = (ImageView) view.findViewById(R.id.iv_choose);
            view.setTag(vh);
            TimingModeParams.parseTimeAreas(item);
            bindView(vh, position, item);
        } else {
            bindView((TimingTaskViewHolder) convertView.getTag(), position, item);
            view = convertView;
        }
        return view;
    }
}
