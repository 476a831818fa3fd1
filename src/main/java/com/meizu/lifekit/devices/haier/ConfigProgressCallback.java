/*
 * Drives the config screen's progress text while progress runs. On finish it restores the normal
 * connecting state: the failure view is hidden, the connect title is set and the progress layout
 * is shown again.
 */
package com.meizu.lifekit.devices.haier;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressCallback;

class ConfigProgressCallback implements ProgressCallback {
    final HaierConfigProgressActivity hostActivity;

    ConfigProgressCallback(HaierConfigProgressActivity host) {
        hostActivity = host;
    }

    @Override
    public void onProgressUpdate(float percent) {
        // The int cast truncates, so 57.9 is shown as "57".
        hostActivity.progressNumView.setText(String.valueOf((int) percent));
    }

    @Override
    public void onFinished() {
        hostActivity.connectFailureView.setVisibility(View.GONE);
        hostActivity.titleView.setText(R.string.connect_device);
        hostActivity.progressLayout.setVisibility(View.VISIBLE);
    }
}
