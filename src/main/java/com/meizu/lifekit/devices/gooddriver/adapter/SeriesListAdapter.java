/*
 * Adapter for car series, with rows built from DriverSeries items added through add. Each
 * item_good_driver_serices row shows the series name and its vehicle number; the brand passed to
 * add is stored in the DriverSeries but is not displayed.
 */
package com.meizu.lifekit.devices.gooddriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.addflow.DriverSeries;

import java.util.ArrayList;
import java.util.List;

public class SeriesListAdapter extends BaseAdapter {

    private static final String tag = SeriesListAdapter.class.getSimpleName();

    private List<DriverSeries> items;
    private LayoutInflater inflater;
    private Context context;

    public SeriesListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<DriverSeries>();
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Appends without notifying the list view, so callers call notifyDataSetChanged after a batch
     * of adds; the list only grows, since there is no clear or setter.
     */
    public void add(String brand, String series, String vehicleNum) {
        this.items.add(new DriverSeries(brand, series, vehicleNum));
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildItemViewHolder viewHolder = null;
        // The two text views are looked up once, when a row is inflated; recycled rows read the
        // ChildItemViewHolder back from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_good_driver_serices, null);
            viewHolder = new ChildItemViewHolder(this);
            viewHolder.series = (TextView) convertView.findViewById(R.id.tv_series);
            viewHolder.vehicleNum = (TextView) convertView.findViewById(R.id.tv_vehicle_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildItemViewHolder) convertView.getTag();
        }
        viewHolder.series.setText(this.items.get(position).getSeries());
        viewHolder.vehicleNum.setText(this.items.get(position).getVehicleNum());
        return convertView;
    }
}
