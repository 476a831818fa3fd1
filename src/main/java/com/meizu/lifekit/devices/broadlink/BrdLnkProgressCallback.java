/*
 * Drives the configuration progress screen. onFinished shows the connected state, the reverse of
 * what BrdLnkFailCallback shows, and onProgressUpdate prints the current value.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressCallback;

class BrdLnkProgressCallback implements ProgressCallback {
    final BrdLnkConfigProgressActivity progressActivity;


    BrdLnkProgressCallback(BrdLnkConfigProgressActivity activity) {
        this.progressActivity = activity;
    }

    @Override
    public void onFinished() {
        this.progressActivity.connectFailureView.setVisibility(View.GONE);
        this.progressActivity.titleText.setText(R.string.connected_device);
        this.progressActivity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressUpdate(float value) {
        // The float is truncated toward zero, not rounded, so 99.9 shows as "99".
        this.progressActivity.progressNumText.setText(String.valueOf((int) value));
    }
}
