/*
 * Polls the curtain after a move until its opened percentage settles, then resets the icons and
 * redraws.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.os.Handler;
import android.os.Message;

class CurtainPollHandler extends Handler {
	
	private final int stableLimit;
	private int stableCount;
	
	final CurtainActivity activity;

	CurtainPollHandler(CurtainActivity activity) {
		super();
		this.activity = activity;
		stableLimit = 3;
		stableCount = 0;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1001:

			// Polling stops once the opened percentage has stayed the same for several rounds
			if (activity.pendingPercentage == activity.curtainData.getOpenedPersentage()) {
				// Example with stableLimit 3: three readings of 60 that each match the previous
				// one raise the count to 1, 2, 3, and polling stops.
				stableCount = stableCount + 1;
			} else {
				stableCount = 0;
			}
			activity.pendingPercentage = activity.curtainData.getOpenedPersentage();

			if (stableCount >= stableLimit) {
			    activity.resetIcons();
				activity.refreshView();
			} else {
				// A refresh is requested only when the device is idle, but the next poll is queued
				// 700 ms later either way.
				if (!activity.device.isBusy()) activity.device.refresh();
				sendEmptyMessageDelayed(1001, 700);
			}
			break;
		default:
			break;
		}
	}

}
