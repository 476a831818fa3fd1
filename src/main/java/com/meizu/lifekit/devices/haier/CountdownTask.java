/*
 * Timer tick that decrements the activity's shared operateStatus counter, then posts 0x1000 to
 * uiHandler if operateSuccess is set, or 0x1100 once the counter falls below zero.
 */
package com.meizu.lifekit.devices.haier;

import java.util.TimerTask;

/**
 * 定时任务
 */

class CountdownTask extends TimerTask {
    final AirCube2Activity activity;

    CountdownTask(AirCube2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.operateStatus--;
        if (activity.operateSuccess)
            activity.uiHandler.sendEmptyMessage(0x1000);
        else if (activity.operateStatus < 0)
            activity.uiHandler.sendEmptyMessage(0x1100);
    }
}
