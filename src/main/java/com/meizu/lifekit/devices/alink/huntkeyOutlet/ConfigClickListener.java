/*
 * Dispatches clicks on the provisioning screen by view id. The scan icon returns to the
 * configuration content, and the start button begins provisioning when a network is available. The
 * guide link opens the activity's Wi-Fi settings.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;

class ConfigClickListener implements View.OnClickListener {
    final HuntKeyOutletConfigActivity activity;

    ConfigClickListener(HuntKeyOutletConfigActivity configActivity) {
        this.activity = configActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the failure view that a failed attempt leaves shown and brings the
            // configuration content back.
            case R.id.ivScan:
                activity.titleText.setText(R.string.enter_configuration_state);
                activity.scanFailureView.setVisibility(View.GONE);
                activity.configContent.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_start_config:
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    // The progress view is started before provisioning, and
                    // ProvisionProgressCallback treats reaching 100 percent as a failure.
                    activity.configProgressView.startProgress(50000L, true);
                    activity.startProvision();
                } else {
                    ToastUtil.show(activity, R.string.operate_failed);
                }
                break;
            case R.id.tv_guide_network_change:
                activity.openWifiConfig();
                break;
        }
    }
}
