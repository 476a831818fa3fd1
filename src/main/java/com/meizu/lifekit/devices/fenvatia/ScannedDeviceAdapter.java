/*
 * List adapter that shows one row per scanned device by name, over the exact list instance it was
 * given, so clearing or updating that list here also changes the caller's list. Each bound row
 * gets a fresh ItemButtonListener carrying its ScannedDevice, and recycled rows therefore report
 * the item they currently show.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.ArrayList;
import java.util.List;

public class ScannedDeviceAdapter extends BaseAdapter {
    private static final String TAG = ScannedDeviceAdapter.class.getSimpleName();
    private Context context = null;
    private List<ScannedDevice> devices = new ArrayList<>();
    ItemSelectListener listener;

    public ScannedDeviceAdapter(Context context, List<ScannedDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void clearDevices() {
        // Clears the shared list itself, not a copy.
        devices.clear();
        notifyDataSetChanged();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setDevices(List<ScannedDevice> devices) {
        // A null argument is ignored and the current list is kept.
        if (devices != null) {
            this.devices = devices;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (devices != null)
            return devices.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItem(position) != null) {

            ScannedDevice scannedDevice = (ScannedDevice) getItem(position);

            // Recycled rows are reused and only inflated when none is supplied.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_ryfit_select_lst_item, null);
            }

            TextView deviceName = (TextView) convertView.findViewById(R.id.item_name);
            deviceName.setText(scannedDevice.getDevice().getName());
            // A new listener is attached on every bind so a reused row never keeps a previous
            // item.
            convertView.setOnClickListener(new ItemButtonListener(this, scannedDevice));

        }
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return devices.size() == 0;
    }
}
