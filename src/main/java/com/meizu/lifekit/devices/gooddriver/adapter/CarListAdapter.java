/*
 * Adapter for a list of car models, filled only through add, which packs six strings into a
 * CarItem. Each item_car_category_series row shows five of them. Vehicle and gear box appear as
 * given, while displacement, notice date and weight get a unit string resource appended. add does
 * not notify the list view, so callers need notifyDataSetChanged after adding.
 */
package com.meizu.lifekit.devices.gooddriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.addflow.CarItem;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends BaseAdapter {
    private List<CarItem> items;
    private LayoutInflater inflater;
    private Context context;

    public CarListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<CarItem>();
        inflater = LayoutInflater.from(this.context);
    }

    public void add(String vehicle, String displacement, String noticeDate, String weight, String gearBox, String categoryAndSeries) {
        items.add(new CarItem(vehicle, displacement, noticeDate, weight, gearBox, categoryAndSeries));
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and are not tied to a particular CarItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarListViewHolder viewHolder;
        // Rows are reused through the CarListViewHolder kept in the view tag, so the five lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_category_series, null);
            viewHolder = new CarListViewHolder(this);
            viewHolder.vehicle = (TextView) convertView.findViewById(R.id.tv_vehicle);
            viewHolder.displacement = (TextView) convertView.findViewById(R.id.tv_displacement_number);
            viewHolder.noticeDate = (TextView) convertView.findViewById(R.id.tv_notice_date_number);
            viewHolder.weight = (TextView) convertView.findViewById(R.id.tv_weight_number);
            viewHolder.gearBox = (TextView) convertView.findViewById(R.id.tv_gear_box_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CarListViewHolder) convertView.getTag();
        }
        viewHolder.vehicle.setText(this.items.get(position).getVehicle());
        // The suffixes are plain string concatenation: a displacement of "1.6" is followed
        // directly by the displacement_unit resource text, with no space or formatting added;
        // notice date and weight work the same way.
        viewHolder.displacement.setText(this.items.get(position).getDisplacement() + context.getString(R.string.displacement_unit));
        viewHolder.noticeDate.setText(this.items.get(position).getNoticeDate() + context.getString(R.string.year));
        viewHolder.weight.setText(this.items.get(position).getWeight() + context.getString(R.string.weight_unit));
        viewHolder.gearBox.setText(this.items.get(position).getGearBox());
        return convertView;
    }
}
