/*
 * Handles one timer tick. It decrements pendingState and posts 4096 once operateSuccess is set.
 * Otherwise it posts 4352 only after pendingState goes below zero; starting from 2, the failure
 * code fires on the third unsuccessful tick.
 */
package com.meizu.lifekit.devices.haier;

import java.util.TimerTask;

class AirConditionerCountdownTask extends TimerTask {
    final AirConditionerActivity activity;

    AirConditionerCountdownTask(AirConditionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pendingState--;
        if (this.activity.operateSuccess) {
            this.activity.fanHandler.sendEmptyMessage(4096);
        } else {
            if (this.activity.pendingState < 0) {
                this.activity.fanHandler.sendEmptyMessage(4352);
            }

        }
    }
}
