/*
 * Drives the configuration screen from progress callbacks: onFinished swaps the device list for
 * the progress layout, and onProgressUpdate shows the number and switches to the failure view once
 * progress reaches 100.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.View;

import com.meizu.lifekit.devices.ProgressCallback;

class WifiConfigCallback implements ProgressCallback {
    final MeHomeWifiConfigActivity activity;
    
     WifiConfigCallback(MeHomeWifiConfigActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onFinished() {
        activity.titleText.setText("\u6b63\u5728\u914d\u7f6e");
        activity.deviceList.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgressUpdate(float progress) {
        // The float is truncated, so 99.7 is shown as 99.
        activity.progressNumText.setText(String.valueOf((int) progress));
        // Reaching 100 is treated as failure: the failure view replaces the progress layout and
        // the title changes.
        if (progress >= 100F) {
            activity.failureView.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.GONE);
            activity.titleText.setText("\u914d\u7f6e\u5931\u8d25");
        }
	}

}
