/*
 * Handles clicks on the cleaning robot configuration screen by switching on the clicked view's id.
 * Each branch works directly on the activity's views and methods.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.view.View;

import com.meizu.lifekit.R;

/**
 * Description:配置扫地机界面点击事件
 */
class CleaningRobotConfigClickListener implements View.OnClickListener {
    final CleaningRobotConfigActivity activity;

    CleaningRobotConfigClickListener(CleaningRobotConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_config:
                // The progress bar starts before startConfig, so the progress listener can end the
                // attempt as failed when the bar reaches 100, even if no result ever arrives.
                activity.configProgress.startProgress(50 * 1000, true);
                activity.startConfig();
                break;
            case R.id.tv_guide_network_change:
                activity.openWifiConfig();
                break;
            case R.id.ivScan:
                // Retrying from the scan failure screen only restores the title and the config
                // content; a new attempt still needs the start button.
                activity.titleText.setText(R.string.enter_configuration_state);
                activity.scanFailureView.setVisibility(View.GONE);
                activity.configContent.setVisibility(View.VISIBLE);
                break;
        }
    }
}
