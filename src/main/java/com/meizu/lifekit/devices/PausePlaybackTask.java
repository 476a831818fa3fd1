/*
 * Child-click handler for PickDeviceActivity's device list. It records the clicked position and
 * then picks an opening route by entry type. Types that need a login go through showLogin2, and
 * PlayPlaybackTask continues after it. Recoverable types need Wi-Fi, otherwise a confirm dialog
 * offers Wi-Fi settings. Special types need Bluetooth and request enabling with request code 4098.
 * All other types open at once.
 */
package com.meizu.lifekit.devices;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.timing.DeviceRequestHelper;
import com.meizu.lifekit.utils.widget.ConfirmDialog;

class PausePlaybackTask implements ExpandableListView.OnChildClickListener {

	final PickDeviceActivity activity;

	PausePlaybackTask(PickDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		DeviceGroup deviceGroup = activity.groups.get(groupPosition);
		PickDeviceEntry device = deviceGroup.entries.get(childPosition);
		int type = device.productId;
		// Stored before branching, so the activity knows the clicked entry on every route,
		// including the deferred ones.
		activity.selectedGroup = groupPosition;
		activity.selectedChild = childPosition;

		if (activity.needsTaobaoLogin(type)) {
			DeviceRequestHelper.showLogin2(activity, new PlayPlaybackTask(this, groupPosition, childPosition));
		} else if (activity.isRecoverableType(type)) {
			if (activity.wifiManager.isWifiEnabled()) {
				activity.openChildDevice(groupPosition, childPosition);
			} else {
				// The dialog is created once and reused, so it keeps the confirm listener it got
				// at creation.
				if (activity.dialog == null) {
					activity.dialog = new ConfirmDialog(activity);
					activity.dialog.setMessageRes(R.string.turn_on_wifi_tips);
					activity.dialog.setConfirmListener(new VlcEventHandler(this));
				}
				activity.dialog.show();
			}
		} else if (activity.isSpecialType(type)) {
			// With no Bluetooth adapter (null), the entry opens directly.
			if (activity.bluetoothAdapter != null && !activity.bluetoothAdapter.isEnabled()) {
				Intent bleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				activity.startActivityForResult(bleIntent, 4098);
			} else {
				activity.openChildDevice(groupPosition, childPosition);
			}
		} else {
			activity.openChildDevice(groupPosition, childPosition);
		}
		// Returning false does not consume the click.
		return false;
	}
}
