/*
 * Lists the stored BroadLink devices of AddSceneCommandActivity, one row each with the device name
 * and MAC.
 */
package com.meizu.lifekit.scenes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.lifekit.entity.broadlink.BlDevice;

import java.util.ArrayList;
import java.util.List;

class DeviceListAdapter extends BaseAdapter {
    private final Context context;
    private List<BlDevice> devices = new ArrayList<>();

    DeviceListAdapter(Context context) {
        this.context = context;
    }

    void setDevices(List<BlDevice> devices) {
        this.devices = devices != null ? devices : new ArrayList<BlDevice>();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BlDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BlDevice device = devices.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getMac());
        return convertView;
    }
}
