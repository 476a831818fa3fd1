/*
 * Backs the DrivingTrackActivity list with one row per DrivingTrackDayData. Each row shows the
 * date, driving time, oil cost, mileage, average consumption, and counts of rapid acceleration,
 * rapid braking and idle. Rows reuse views through a DrivingTrackViewHolder stored as the view's
 * tag. Every row except the last is animated in by the activity's helper.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.gooddriver.DrivingTrackDayData;
import com.meizu.lifekit.utils.text.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for DrivingTrackActivity
 */
class DrivingTrackAdapter extends BaseAdapter {
    final DrivingTrackActivity activity;
    private List<DrivingTrackDayData> days = new ArrayList<>();
    private Context context;

    public DrivingTrackAdapter(DrivingTrackActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void setDays(List<DrivingTrackDayData> days) {
        // Stores the given list itself, so later changes by the caller change what getCount and
        // getView return. notifyDataSetInvalidated tells the list to rebuild its rows.
        this.days = days;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item across setDays calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrivingTrackDayData day = (DrivingTrackDayData) getItem(position);
        DrivingTrackViewHolder holder;
        if (convertView == null) {
            // A new row is inflated with no parent, and the holder caches its eight text views in
            // the tag; recycled rows reuse that holder instead of calling findViewById again.
            convertView = View.inflate(context, R.layout.list_item_driver_track, null);
            holder = new DrivingTrackViewHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_point);
            holder.chargeView = (TextView) convertView.findViewById(R.id.tv_oil_charge);
            holder.mileageView = (TextView) convertView.findViewById(R.id.tv_mileage);
            holder.consumptionView = (TextView) convertView.findViewById(R.id.tv_oil_consumption);
            holder.accelerationView = (TextView) convertView.findViewById(R.id.tv_rapid_acceleration);
            holder.brakeView = (TextView) convertView.findViewById(R.id.tv_rapid_brake);
            holder.idleView = (TextView) convertView.findViewById(R.id.tv_idle);
            convertView.setTag(holder);
        } else {
            holder = (DrivingTrackViewHolder) convertView.getTag();
        }
        holder.dateView.setText(day.getDayStr());
        holder.timeView.setText(day.getDrivingTime());
        // Money, distance and consumption go through NumberFormatter.truncate, while the three
        // counts are turned into text by string concatenation.
        holder.chargeView.setText(NumberFormatter.truncate(day.getOilCost()));
        holder.mileageView.setText(NumberFormatter.truncate(day.getTotalMile()));
        holder.consumptionView.setText(NumberFormatter.truncate(day.getAvgOilCost()));
        holder.accelerationView.setText("" + day.getRapidAcc());
        holder.brakeView.setText("" + day.getRapidBrake());
        holder.idleView.setText("" + day.getIdle());

        // The last row skips the animation: with 5 days, positions 0 to 3 animate and position 4
        // does not. Recycled views are animated again each time they are bound.
        if (position < getCount() - 1) {
            activity.animateItemIn(position, convertView);
        }

        return convertView;
    }
}
