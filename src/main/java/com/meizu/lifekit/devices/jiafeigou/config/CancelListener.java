/*
 * Switches KanjiaWangWifiActivity to its failure screen when the progress view fires this
 * listener: the failure view and fail title appear and the progress layout is hidden.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.PercentListener;

class CancelListener implements PercentListener {

    final KanjiaWangWifiActivity activity;

    CancelListener(KanjiaWangWifiActivity wifiActivity) {
        activity = wifiActivity;
    }

    @Override
    public void onPercentChanged(float percent) {
        activity.failureView.setVisibility(View.VISIBLE);
        activity.titleText.setText(R.string.config_fail);
        activity.progressLayout.setVisibility(View.GONE);
    }

}
