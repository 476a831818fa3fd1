/*
 * Feeds a list with one row per DeviceDetails entry, showing the device name and its speed as a
 * readable rate. The adapter keeps its own list and overrides getCount and getItem to read from
 * it, so the ArrayAdapter base list stays empty. getView inflates a row once, caches the row's two
 * TextViews in a ViewHolder stored as the row's tag, and refills them when a row is recycled.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.mzhome.routerMini.DeviceDetails;

import java.text.DecimalFormat;
import java.util.List;

public class ConnectedDeviceAdapter extends ArrayAdapter {
    private int                     mResourceId;
    private List<DeviceDetails> mDeviceList;

    /**
     * The list is kept by reference and not passed to super, so the rows always come from this
     * list and never from the base class's own storage.
     */
    public ConnectedDeviceAdapter(Context context, int resource, List objects) {
        super(context, resource);
        mResourceId = resource;
        mDeviceList = objects;
    }

    /**
     * Picks a unit by decimal thresholds. For example, 512 gives "512 B/S", 1500 becomes 1.5 and
     * gives "1.5 kB/S", and 2500000 gives "2.5 MB/S". Any value below 1000, negatives included,
     * keeps its plain integer form.
     */
    private String formatSpeed(int speed) {
        DecimalFormat format = new DecimalFormat(".0");
        String spd = "";
        if (speed < 1000) {
            spd = String.valueOf(speed) + " B/S";
        } else if (speed >= 1000 && speed < 1000000) {
            spd = format.format(speed / 1000.0) + " kB/S";
        } else if (speed >= 1000000) {
            spd = format.format(speed / 1000000.0) + " MB/S";
        }
        return spd;
    }

    public DeviceDetails getDevice(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceDetails device = getDevice(position);
        View mView;
        ViewHolder viewHolder;
        // Only a fresh row is inflated. A recycled convertView already carries its ViewHolder in
        // the tag, so the findViewById lookups are skipped for it.
        if (convertView == null) {
            mView = LayoutInflater.from(getContext()).inflate(mResourceId, null);
            viewHolder = new ViewHolder(this);
            viewHolder.nameText = (TextView) mView.findViewById(R.id.tv_connected_device_name);
            viewHolder.speedText = (TextView) mView.findViewById(R.id.tv_connected_device_speed);
            mView.setTag(viewHolder);
        } else {
            mView = convertView;
            viewHolder = (ViewHolder) mView.getTag();
        }
        viewHolder.nameText.setText(device.getDevicename());
        viewHolder.speedText.setText(formatSpeed(device.getSpeed()));
        return mView;
    }
}
