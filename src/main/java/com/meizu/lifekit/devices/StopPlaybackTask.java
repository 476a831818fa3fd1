/*
 * A Handler for PickDeviceActivity. A message with what 4100 carries a DeviceGroup in obj, which
 * is appended to groups, and the adapter is then refreshed. Any other code is ignored. Appending
 * and notifying in one step keeps the adapter's group count matched to the list.
 */
package com.meizu.lifekit.devices;

import android.os.Handler;
import android.os.Message;

class StopPlaybackTask extends Handler {

	final PickDeviceActivity activity;

	StopPlaybackTask(PickDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4100:
			DeviceGroup group = (DeviceGroup) msg.obj;
			activity.groups.add(group);
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}


}
