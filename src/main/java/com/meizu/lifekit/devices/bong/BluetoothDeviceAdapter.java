/*
 * Feeds a list view with found Bluetooth devices, one row per device showing its name and hardware
 * address under a fixed icon. The owning screen pushes a whole list in with setDevices or empties
 * it with clearDevices, and each of these calls notifyDataSetChanged so the list redraws. getView
 * then reads each row back by position through getDevice.
 */
package com.meizu.lifekit.devices.bong;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until devices are set.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();

    private LayoutInflater inflater;
    private static final String TAG = BluetoothDeviceAdapter.class.getSimpleName();
    public BluetoothDeviceAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
    }

    public BluetoothDevice getDevice(int index) {
        return this.devices.get(index);
    }

    public void clearDevices() {
        this.devices.clear();
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps the caller's list object itself, so later changes to that list, and
     * clearDevices, act on that same object.
     */
    public void setDevices(List<BluetoothDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DeviceViewHolder holder = null;
        // A recycled row already carries its DeviceViewHolder in its tag, so the view lookups and
        // the icon are done only when a row is first inflated.
        if (view == null) {
            holder = new DeviceViewHolder();
            view = inflater.inflate(R.layout.list_item_device_info, null);
            holder.icon = (ImageView) view.findViewById(R.id.iv_device_icon);
            holder.nameView = (TextView) view.findViewById(R.id.tv_device_name);
            holder.macView = (TextView) view.findViewById(R.id.tv_device_mac);
            holder.icon.setImageResource(R.drawable.ic_bong_home);
            view.setTag(holder);
        } else {
            holder = (DeviceViewHolder) view.getTag();
        }

        // Name and address are set again on every call because a recycled row still shows the
        // device it held before.
        holder.nameView.setText(getDevice(position).getName());
        holder.nameView.setTextColor(0xFFFFFFFF);
        holder.macView.setText(getDevice(position).getAddress());
        holder.macView.setTextColor(0xFFFFFFFF);
        return view;
    }
}
