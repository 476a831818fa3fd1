/*
 * A list adapter over RemovedDeviceItem wrappers, each holding a device and a checked flag. The
 * activity fills and empties the list through addItems, removeItem and clearItems. getView binds a
 * cached RemovedDeviceViewHolder and attaches a RemovedDeviceCheckListener that writes the
 * checkbox state back into the item, so the selection lives in the data and survives view
 * recycling. activity.setDeviceIcon chooses the icon from the device type.
 */
package com.meizu.lifekit.devices;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.RemovedDevice;

import java.util.ArrayList;
import java.util.List;

class RemovedDevicesAdapter extends BaseAdapter {

	final RemovedDevicesActivity activity;
	private LayoutInflater inflater;

	/**
	 * None of the mutators below notify the list, so callers call notifyDataSetChanged themselves.
	 */
	private List<RemovedDeviceItem> items = new ArrayList<RemovedDeviceItem>();

	RemovedDevicesAdapter(RemovedDevicesActivity activity, Activity inflaterActivity) {
		this.activity = activity;
		inflater = inflaterActivity.getLayoutInflater();
	}

	public RemovedDeviceItem getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Returns the live list, not a copy, so callers can read the checked flags directly.
	 */
	public List<RemovedDeviceItem> getItems() {
		return items;
	}

	/**
	 * RemovedDeviceItem does not override equals, so the item is removed by reference.
	 */
	public void removeItem(RemovedDeviceItem item) {
		items.remove(item);
	}

	public void addItems(List<RemovedDeviceItem> items) {
		this.items.addAll(items);
	}

	public void clearItems() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An item's id is its position, so ids shift whenever items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RemovedDeviceViewHolder viewHolder;
		// A new row builds and tags its holder; a recycled row takes the holder from its tag.
		if (convertView == null) {
			viewHolder = new RemovedDeviceViewHolder();
			convertView = inflater.inflate(R.layout.list_item_removed_device_info, null);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_device_icon);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_device_name);
			viewHolder.macView = (TextView) convertView.findViewById(R.id.tv_device_mac);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_selected_to_add);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RemovedDeviceViewHolder) convertView.getTag();
		}

		RemovedDeviceItem item = getItemAt(position);

		RemovedDevice device = item.device;

		int pid = device.getDeviceType();
		activity.setDeviceIcon(pid, viewHolder);
		viewHolder.nameView.setText(device.getDeviceName());
		viewHolder.macView.setText(device.getDeviceMac());
		viewHolder.nameView.setVisibility(View.VISIBLE);
		viewHolder.macView.setVisibility(View.VISIBLE);
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(item.checked);
		// A fresh listener on every bind ties the checkbox to the item now shown in this row.
		viewHolder.checkBox.setOnCheckedChangeListener(new RemovedDeviceCheckListener(this, item));
		return convertView;
	}

}
