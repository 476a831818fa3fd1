/*
 * Shows the caller's list of BloodPressureDevice objects as ListView rows, each with its name and
 * a DeviceItemClickListener. The caller's own list instance is kept, so devices added to it appear
 * after notifyDataSetChanged. Selection reaches the caller through the OnDeviceSelectedListener
 * set here.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private static final String TAG = DeviceListAdapter.class.getSimpleName();

    private Context context = null;

    /**
     * Package-visible so DeviceItemClickListener can clear every item's selection flag; the
     * constructor replaces the initial empty list.
     */
    List<BloodPressureDevice> devices = new ArrayList<BloodPressureDevice>();

    /**
     * May be null; in that case a click only updates the selection flags.
     */
    OnDeviceSelectedListener listener;

    public DeviceListAdapter(Context context, List<BloodPressureDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // An out-of-range position throws in getItem, and a null entry returns convertView
        // unchanged, which may itself be null.
        if (getItem(position) != null) {
            BloodPressureDevice devitem = (BloodPressureDevice) getItem(position);
            View view = convertView;
            if (view == null) {
                view = View.inflate(context, R.layout.adapter_blood_select_lst_item, null);
            }
            TextView titleView = (TextView) view.findViewById(R.id.item_name);
            titleView.setText(devitem.getDeviceName());
            titleView.setTextColor(devitem.isSelected() ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#FFFFFFFF"));
            // A fresh listener is attached on every bind, so a recycled row always refers to the
            // device it currently shows.
            view.setOnClickListener(new DeviceItemClickListener(this, devitem));
            return view;
        }
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return devices.size() == 0;
    }

}
