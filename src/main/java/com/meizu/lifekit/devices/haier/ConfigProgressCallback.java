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
        hostActivity.percentText.setText(String.valueOf((int) percent));
    }

    @Override
    public void onFinished() {
        hostActivity.failLayout.setVisibility(View.GONE);
        hostActivity.statusText.setText(R.string.connect_device);
        hostActivity.progressLayout.setVisibility(View.VISIBLE);
    }
}
