/*
 * Confirm listener for the Wi-Fi dialog created by PausePlaybackTask. It opens the system Wi-Fi
 * settings through pausePlaybackTask.activity and does not open the device afterwards.
 */
package com.meizu.lifekit.devices;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class VlcEventHandler implements View.OnClickListener {

	final PausePlaybackTask pausePlaybackTask;

	VlcEventHandler(PausePlaybackTask pausePlaybackTask) {
		this.pausePlaybackTask = pausePlaybackTask;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		pausePlaybackTask.activity.startActivity(intent);

	}
}
