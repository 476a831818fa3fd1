package com.meizu.lifekit.devices.haier;

import java.util.TimerTask;

class AirConditionerCountdownTask extends TimerTask {
    final AirConditionerActivity activity;

    AirConditionerCountdownTask(AirConditionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.countdown--;
        if (this.activity.commandResult) {
            this.activity.handler.sendEmptyMessage(4096);
        } else {
            if (this.activity.countdown < 0) {
                this.activity.handler.sendEmptyMessage(4352);
            }

        }
    }
}
