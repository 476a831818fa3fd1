/*
 * Feeds progress view events into KanjiaWangWifiActivity's screen. The percent is shown as a whole
 * number, and the finished event shows the progress layout with the connect title and hides the
 * failure view.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressCallback;

class ProgressListener implements ProgressCallback {

    final KanjiaWangWifiActivity activity;

    ProgressListener(KanjiaWangWifiActivity wifiActivity) {
        activity = wifiActivity;
    }

    @Override
    public void onFinished() {
        activity.failureView.setVisibility(View.GONE);
        activity.titleText.setText(R.string.connect_device);
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressUpdate(float progressValue) {
        // The cast truncates, so 99.9 shows as 99.
        activity.progressNumText.setText("" + (int) progressValue);
    }

}
