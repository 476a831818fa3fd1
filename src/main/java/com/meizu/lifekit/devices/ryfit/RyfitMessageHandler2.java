/*
 * Runs on RyfitManager's HandlerThread and turns its delayed timeout messages into notifications
 * for the caller.
 */
package com.meizu.lifekit.devices.ryfit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class RyfitMessageHandler2 extends Handler {
	final RyfitManager owner;

	RyfitMessageHandler2(RyfitManager owner, Looper looper){
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 未搜索到设备
			case 153:
				// The scan stops either way, and 8256 goes out only when ScanCallback added no
				// device before the deadline.
				owner.stopScan();
				if (owner.devices.size() <= 0) {
					owner.notifyNoDeviceFound();
				}
				break;
			case 409:
				// Armed by ConnectTask, this fires 30 seconds after the connect attempt unless it
				// is removed first.
				owner.notifyConnectTimeout();
				Log.e(RyfitManager.TAG, "Connect Ryfit Time Out");
				break;
			default:
				Log.e(RyfitManager.TAG, "Message did not handle in mThreadHandler");
				break;
		}
	}
}
