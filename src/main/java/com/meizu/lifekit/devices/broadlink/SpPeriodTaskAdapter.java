/*
 * Supplies SpPeriodTask rows to the task list of SpTaskSettingActivity from an in-memory list that
 * addTasks, removeAt and clear edit; callers refresh the view with notifyDataSetChanged. Each row
 * shows the on time, the off time and the week repeat formatted by SpTaskRepository. The row is
 * dimmed when its task is disabled, and a new PeriodSwitchListener is bound to its switch. Drawing
 * the final row flips activity.listReady to true.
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
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodT;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodTask;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;
import com.meizu.lifekit.utils.widget.Switch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class SpPeriodTaskAdapter extends BaseAdapter {
    /**
     * Package-visible list; DeleteSpPeriodTaskTask removes from it through removeAt.
     */
    List<SpPeriodTask> tasks;
    /**
     * Weak reference to the context; once it is cleared, getView leaves the row unbound.
     */
    private WeakReference<Activity> activityRef;
    final SpTaskSettingActivity activity;
    private LayoutInflater inflater;
    private Typeface typeface;

    public SpPeriodTaskAdapter(SpTaskSettingActivity activity, Activity context, Typeface typeface) {
        this.activity = activity;
        activityRef = new WeakReference<Activity>(context);
        tasks = new ArrayList<SpPeriodTask>();
        inflater = LayoutInflater.from(context);
        this.typeface = typeface;
    }

    public void clear() {
        tasks.clear();
    }

    public void removeAt(int position) {
        tasks.remove(position);
    }

    public void addTasks(List<SpPeriodTask> newTasks) {
        tasks.addAll(newTasks);
    }

    public SpPeriodTask getTask(int position) {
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
        PeriodViewHolder holder;
        Activity context = activityRef.get();
        if (context != null) {
            // Reads the schedule of the task at position; an out-of-range position throws from the
            // list.
            SpPeriodT spPeriodT = getTask(position).getSpPeriodT();
            // On first use the row is inflated and its views are cached in a PeriodViewHolder tag,
            // which recycled rows read back.
            if (convertView == null) {
                holder = new PeriodViewHolder(this);
                convertView = inflater.inflate(R.layout.adapter_sp_period_task_info, null);
                holder.switchView = (Switch) convertView.findViewById(R.id.switch_task_enable);
                // labelView and hintView hold the start and end time views and get the time
                // typeface, while valueView is the separator and only gets a colour.
                holder.labelView = (TextView) convertView.findViewById(R.id.task_start_time_textview);
                holder.labelView.setTypeface(typeface);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_time_separator);
                holder.hintView = (TextView) convertView.findViewById(R.id.task_end_time_textview);
                holder.hintView.setTypeface(typeface);
                holder.summaryView = (TextView) convertView.findViewById(R.id.task_period_textview);
                convertView.setTag(holder);
            } else {
                holder = (PeriodViewHolder) convertView.getTag();
            }
            // A new listener on each bind ties the recycled switch to this row's SpPeriodT, and it
            // is installed before setChecked runs below.
            holder.switchView.setOnCheckedChangeListener(new PeriodSwitchListener(this, spPeriodT, holder));
            // Example: a getEnable() of 1 gives opaque white text, a half-alpha repeat line and a
            // checked switch; any other value dims all four views and unchecks the switch.
            if (1 == spPeriodT.getEnable()) {
                holder.labelView.setTextColor(0xffffffff);
                holder.valueView.setTextColor(0xffffffff);
                holder.hintView.setTextColor(0xffffffff);
                holder.summaryView.setTextColor(0x7fffffff);
                holder.switchView.setChecked(true);
            } else {
                holder.labelView.setTextColor(0x4dffffff);
                holder.valueView.setTextColor(0x4dffffff);
                holder.hintView.setTextColor(0x4dffffff);
                holder.summaryView.setTextColor(0x4dffffff);
                holder.switchView.setChecked(false);
            }
            holder.labelView.setText(SpTaskRepository.getInstance(context).formatTime(spPeriodT.getOnHour(), spPeriodT.getOnMin()));
            holder.hintView.setText(SpTaskRepository.getInstance(context).formatTime(spPeriodT.getOffHour(), spPeriodT.getOffMin()));
            holder.summaryView.setText(SpTaskRepository.getInstance(context).formatRepeat(spPeriodT.getWeek()));
        }
        // Reached for the last row even if context was null, so listReady tracks requests to draw
        // rows rather than completed binding.
        if (position == getCount() - 1) {
            activity.listReady = true;
        }
        return convertView;
    }
}
