/*
 * Backs a ListView of Sp2PeriodTask rows for SpTaskSettingActivity. Tasks live in an in-memory
 * list that addTasks fills and that removeAt or clear edit; callers must call notifyDataSetChanged
 * themselves. getView inflates or reuses a row, binds the on and off times and the week repeat
 * formatted by SpTaskRepository, styles the row by its enable flag, and attaches a fresh
 * Sp2TaskCheckedListener. Drawing the last position sets activity.listReady, which the checked
 * listener requires before it sends any change.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodT;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;
import com.meizu.lifekit.utils.widget.Switch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class Sp2PeriodTaskAdapter extends BaseAdapter {
    /**
     * Package-visible because UpdateSp2TaskEnableTask sends this whole list to the device, so an
     * enable flag edited on an SpPeriodT here reaches the device on the next update.
     */
    List<Sp2PeriodTask> tasks;
    private LayoutInflater inflater;
    final SpTaskSettingActivity activity;
    /**
     * Held weakly so the adapter does not keep the activity reachable; once it is cleared, getView
     * skips binding.
     */
    private WeakReference<Activity> activityRef;
    private Typeface typeface; //the font used for the start and end times eg: 16:00

    public Sp2PeriodTaskAdapter(SpTaskSettingActivity spTaskSettingActivity, Activity context, Typeface typeface) {
        activity = spTaskSettingActivity;
        this.activityRef = new WeakReference<Activity>(context);
        tasks = new ArrayList<Sp2PeriodTask>();
        inflater = LayoutInflater.from(context);
        this.typeface = typeface;
    }

    public void clear() {
        tasks.clear();
    }

    public void removeAt(int position) {
        tasks.remove(position);
    }

    public void addTasks(List<Sp2PeriodTask> newTasks) {
        tasks.addAll(newTasks);
    }

    public Sp2PeriodTask getTask(int position) {
        return tasks.get(position);
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return getTask(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Sp2TaskViewHolder holder;
        Activity context = activityRef.get();
        if (context != null) {
            SpPeriodT spPeriodT = getTask(position).getSp2PeriodT();
            // Each row is inflated once and its views are cached in a Sp2TaskViewHolder stored as
            // the tag, which recycled rows read back.
            if (convertView == null) {
                holder = new Sp2TaskViewHolder(this);
                convertView = inflater.inflate(R.layout.adapter_sp_period_task_info, null);
                holder.enableSwitch = (Switch) convertView.findViewById(R.id.switch_task_enable);
                holder.startTimeView = (TextView) convertView.findViewById(R.id.task_start_time_textview);
                holder.startTimeView.setTypeface(typeface);
                holder.separatorView = (TextView) convertView.findViewById(R.id.tv_time_separator);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.task_end_time_textview);
                holder.endTimeView.setTypeface(typeface);
                holder.periodView = (TextView) convertView.findViewById(R.id.task_period_textview);
                convertView.setTag(holder);
            } else {
                holder = (Sp2TaskViewHolder) convertView.getTag();
            }
            // Replaced on every bind because a recycled holder would otherwise keep the listener
            // of its old position. It is set before setChecked, so the setChecked calls below
            // reach it, but the listener drops them because the switch is not pressed.
            holder.enableSwitch.setOnCheckedChangeListener(new Sp2TaskCheckedListener(this, holder, spPeriodT, position));
            // Enabled rows use full-alpha white with a half-alpha repeat line, while disabled rows
            // dim all four texts to the same lower alpha.
            if (1 == spPeriodT.getEnable()) {
                holder.startTimeView.setTextColor(0xffffffff);
                holder.separatorView.setTextColor(0xffffffff);
                holder.endTimeView.setTextColor(0xffffffff);
                holder.periodView.setTextColor(0x7fffffff);
                holder.enableSwitch.setChecked(true);
            } else {
                holder.startTimeView.setTextColor(0x4dffffff);
                holder.separatorView.setTextColor(0x4dffffff);
                holder.endTimeView.setTextColor(0x4dffffff);
                holder.periodView.setTextColor(0x4dffffff);
                holder.enableSwitch.setChecked(false);
            }

            holder.startTimeView.setText(SpTaskRepository.getInstance(context).formatTime(spPeriodT.getOnHour(), spPeriodT.getOnMin()));
            holder.endTimeView.setText(SpTaskRepository.getInstance(context).formatTime(spPeriodT.getOffHour(), spPeriodT.getOffMin()));
            holder.periodView.setText(SpTaskRepository.getInstance(context).formatRepeat(spPeriodT.getWeek()));
        }
        // Set even when no binding happened; for example, with 3 tasks the flag becomes true once
        // position 2 is requested.
        if (position == getCount() - 1) {
            activity.listReady = true;
        }
        return convertView;
    }
}
