/*
 * Switches the configuration screen's layouts in response to progress callbacks.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressCallback;

class ConfigProgressListener implements ProgressCallback {
	
	final CurtainConfigActivity activity;
	
	ConfigProgressListener(CurtainConfigActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onFinished() {
		// Marks setup as in progress and swaps the setup layout for the progress layout, hiding
		// any earlier failure view.
		activity.configuring = true;
        activity.configLayout.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.failureView.setVisibility(View.GONE);
	}

	@Override
	public void onProgressUpdate(float progress) {
		activity.progressNumView.setText(String.valueOf((int) progress));
        // Reaching 100 without a result counts as failure: the connector stops, the progress view
        // resets, and the failure view shows. configuring is cleared so that a late response does
        // not save the curtain.
        if (progress >= 100) {
        	activity.connector.stop();
            activity.progressView.setCurrentPercent(0);
            activity.progressView.stopProgress();
            activity.failureView.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.GONE);
            activity.titleView.setText(R.string.config_failed);
            activity.scanTipView.setText(R.string.config_failed);
            activity.configuring = false;
        }
	}

}
