/*
 * Drives the provisioning screen from the progress view. onFinished marks configuring and swaps
 * the configuration content for the progress layout. Progress updates show the whole percentage,
 * and reaching 100 is handled as a failure.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressCallback;

class ProvisionProgressCallback implements ProgressCallback {
    final HuntKeyOutletConfigActivity activity;

    ProvisionProgressCallback(HuntKeyOutletConfigActivity configActivity) {
        this.activity = configActivity;
    }

    @Override
    public void onFinished() {
        activity.configuring = true;
        activity.configContent.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.scanFailureView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(float percent) {
        // The cast truncates, so 57.9 is shown as "57".
        activity.progressNum.setText(String.valueOf((int) percent));
        // Reaching 100 without a success result stops provisioning, resets the progress view to
        // zero, shows the failure view and clears configuring.
        if (percent >= 100) {
            activity.smartlinkService.stopProvison(activity.provisionCallback);
            activity.configProgressView.setCurrentPercent(0f);
            activity.configProgressView.stopProgress();
            activity.scanFailureView.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.GONE);
            activity.titleText.setText(R.string.config_failed);
            activity.scanTips.setText(R.string.config_failed);
            activity.configuring = false;
        }
    }
}
