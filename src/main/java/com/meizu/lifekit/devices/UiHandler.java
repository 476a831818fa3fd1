/*
 * Confirm listener for the Wi-Fi dialog created by PlayPlaybackTask; it opens the system Wi-Fi
 * settings through the activity reached via playTask.owner.
 */
package com.meizu.lifekit.devices;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class UiHandler implements View.OnClickListener {
	final PlayPlaybackTask playTask;

	UiHandler(PlayPlaybackTask playTask) {
		this.playTask = playTask;
	}

	@Override
	public void onClick(View v) {
		Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		playTask.owner.activity.startActivity(wifiIntent);
	}
}
