/*
 * On click, returns from the failure view to the device list and resets the title so the user can
 * pick a device again.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.View;

class WifiDeviceSelectListener implements android.view.View.OnClickListener {
    final MeHomeWifiConfigActivity activity;

    WifiDeviceSelectListener(MeHomeWifiConfigActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.titleText.setText("\u9009\u62e9\u8bbe\u5907");
    	activity.failureView.setVisibility(View.GONE);
    	activity.deviceList.setVisibility(View.VISIBLE);
    }
}
