/*
 * Drives the configuration screen from progress bar callbacks. Each update shows the percentage as
 * a whole number, and reaching 100 counts as a timed-out attempt. onFinished turns on
 * isConfiguring, which the result listener checks before it saves the device, and replaces the
 * config content with the progress layout.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressCallback;

/**
 * Description:配置扫地机配网过程中的进度条监听回调
 */
class CleaningRobotConfigProgressListener implements ProgressCallback {
    final CleaningRobotConfigActivity activity;

    CleaningRobotConfigProgressListener(CleaningRobotConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(float fraction) {
        // The cast truncates, so 37.8 is shown as 37.
        activity.progressNumText.setText(String.valueOf((int) fraction));

        if (fraction >= 100) {
            activity.smartConfigManager.stop();
            activity.configProgress.setCurrentPercent(0);
            activity.configProgress.stopProgress();
            activity.scanFailureView.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.GONE);
            activity.titleText.setText(R.string.config_failed);
            activity.scanTipsText.setText(R.string.config_failed);
            // Clearing the flag keeps a result that arrives after the timeout from saving the
            // device.
            activity.isConfiguring = false;
        }
    }

    @Override
    public void onFinished() {
        activity.isConfiguring = true;
        activity.configContent.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.scanFailureView.setVisibility(View.GONE);
    }
}
