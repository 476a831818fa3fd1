/*
 * Timer tick for the config screen. It counts the host activity's countdown down. Once the device
 * is configured, it fills the progress bar to 100 and stops the timer. When the countdown drops
 * below zero, it stops the timer and posts failure message 8192.
 */
package com.meizu.lifekit.devices.haier;

import java.util.TimerTask;

class ConfigCountdownTask extends TimerTask {
    final HaierConfigProgressActivity hostActivity;

    ConfigCountdownTask(HaierConfigProgressActivity host) {
        hostActivity = host;
    }

    @Override
    public void run() {
        // The decrement runs before the checks, so a countdown of 1 becomes 0 on the first tick
        // and -1 on the second, which triggers failure.
        hostActivity.countdown--;
        if (hostActivity.isConfigured) {
            hostActivity.progressView.setCurrentPercent(100);
            hostActivity.timer.cancel();
        } else {
            if (hostActivity.countdown < 0) {
                hostActivity.timer.cancel();
                if (hostActivity.progressHandler != null) {
                    hostActivity.progressHandler.obtainMessage(8192).sendToTarget();
                }
            }

        }

    }
}
