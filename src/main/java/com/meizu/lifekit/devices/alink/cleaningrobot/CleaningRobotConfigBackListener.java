/*
 * Forwards a click on the configuration page's navigation back button to the activity's own back
 * handling, so the button and the system back key act alike.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.view.View;

/**
 * Description:配置页面导航栏返回事件的监听
 */
class CleaningRobotConfigBackListener implements View.OnClickListener {
    final CleaningRobotConfigActivity activity;

    CleaningRobotConfigBackListener(CleaningRobotConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
