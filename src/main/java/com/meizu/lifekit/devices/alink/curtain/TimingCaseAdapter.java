/*
 * Feeds the curtain timing list. Each row converts its stored case to a CurtainSingleTimingCase
 * and shows the name, HH:MM time and target state. Rows are reused through a CurtainItemHolder
 * that is tagged on both the row and its switch and carries the row position. Every row uses the
 * activity's shared click, long-click and switch listeners. In choose mode the switch gives way to
 * a selection circle, and the title's function text toggles between select all and select none.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.curtain.control.CurtainCaseFactory;
import com.meizu.lifekit.entity.alink.SingleTimingCase;
import com.meizu.lifekit.entity.alink.curtain.CurtainSingleTimingCase;
import com.meizu.lifekit.utils.widget.Switch;

import java.util.List;

class TimingCaseAdapter extends BaseAdapter {


    /**
     * The list instance the activity holds; getCount and getItem read it live.
     */
    private List<SingleTimingCase> cases;
    final CurtainTimingSettingActivity activity;
    private LayoutInflater inflater;

    public TimingCaseAdapter(CurtainTimingSettingActivity activity, List ms) {
        this.activity=activity;
        this.cases = ms;
        inflater = activity.getLayoutInflater();
    }


    /**
     * Returns null for any value other than 0, 50 or 100, and TextView shows null as empty text.
     */
    private String getStateText(int openedPercentage) {
        String title = null;
        switch (openedPercentage) {
            case 0:
                title = activity.getString(R.string.curtain_all_close);
                break;
            case 100:
                title = activity.getString(R.string.curtain_all_open);
                break;
            case 50:
                title = activity.getString(R.string.curtain_half_open);
        }
        return title;
    }

    /**
     * Pads hour and minute separately, so 9 and 5 give "09:05".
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

    private void bindView(CurtainItemHolder holder, int position, CurtainSingleTimingCase task) {
        if (holder == null) {
            throw new AssertionError();
        }
        // Tags and position are set on every bind, because a reused view now stands for a
        // different row.
        holder.itemView.setTag(holder);
        holder.switchView.setTag(holder);
        holder.position = position;
        holder.nameView.setText(task.getName());
        holder.timeView.setText(this.formatTime(task.getHour(), task.getMinute()));
        holder.percentView.setText(this.getStateText(task.getOpenedPersentage()));
        if (activity.selectionState.isChooseMode()) {
            holder.switchView.setVisibility(View.INVISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            // When every case is selected the function text offers to clear the selection, and
            // otherwise offers select all; it is reset for every bound row.
            if (activity.selectionState.getSelectedCases().size() == activity.cases.size()) {
                activity.getTvFunction().setText(R.string.choose_nothing);
            } else {
                activity.getTvFunction().setText(R.string.choose_all);
            }
            if (activity.selectionState.isSelected(task)) {
                holder.iconView.setBackgroundResource(R.drawable.blue_circle_bg);
                holder.iconView.setImageResource(R.drawable.white_check);
            } else {
                holder.iconView.setBackgroundResource(R.drawable.circle_frame_bg);
                holder.iconView.setImageResource(R.drawable.circle_frame_bg);
            }
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.switchView.setVisibility(View.VISIBLE);

            // Active cases get a checked switch at 0.8 alpha; inactive ones get an unchecked
            // switch at 0.5.
            if (task.isTimingCaseWork()) {
                holder.switchView.setChecked(true);
                holder.switchView.setAlpha(0.8f);
            } else {
                holder.switchView.setChecked(false);
                holder.switchView.setAlpha(0.5f);
            }
        }
    }

    @Override
    public int getCount() {
        return cases.size();
    }

    @Override
    public Object getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The case is converted on every call, for new and recycled views alike.
        CurtainSingleTimingCase task = CurtainCaseFactory.toCurtainCase(cases.get(position));
        if (view == null) {
            // Listeners are attached only when a row is first inflated, and reused views keep
            // them.
            view = inflater.inflate(R.layout.item_alink_single_timing_task, null);
            view.setOnLongClickListener(activity.longClickListener);
            view.setOnClickListener(activity.clickListener);
            CurtainItemHolder holder = new CurtainItemHolder(this);
            holder.itemView = view;
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.percentView = (TextView) view.findViewById(R.id.tv_curtain_state);
            holder.switchView = (Switch) view.findViewById(R.id.sw_power);
            holder.switchView.setOnCheckedChangeListener(activity.checkedListener);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_choose);
            view.setTag(holder);
            this.bindView(holder, position, task);
        } else {
            this.bindView((CurtainItemHolder) view.getTag(), position, task);
        }
        return view;
    }

}
