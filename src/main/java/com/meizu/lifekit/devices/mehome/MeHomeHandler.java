/*
 * Runs device tasks for the player screen on whatever looper the caller passes in, chosen by the
 * message code. Code 1 asks the activity to send its message count, 3 renames and saves the
 * device, and 4 deletes it; the outcome of a rename is reported back through the activity's UI
 * handler.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.entity.DeviceUtil;

class MeHomeHandler extends Handler {
	final MeHomeActivity activity;

	MeHomeHandler(MeHomeActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.sendMsgCount();
			break;
		case 3:
			// The new nickname travels in msg.obj as a String; the device is saved right after it
			// is renamed, then the UI handler is sent 8194. When no device is loaded, it is sent
			// 8195 instead.
			if (activity.device != null) {
				String ssid = (String) msg.obj;
				activity.device.setNickname(ssid);
				DeviceUtil.saveDevice(activity.device);
				activity.uiHandler.sendEmptyMessage(8194);
			} else {
				activity.uiHandler.sendEmptyMessage(8195);
			}
			break;
		case 4:
			activity.deleteDevice();
			break;
		}
	}

}
