/*
 * Runs on the UI thread when configDevice's retry counter reaches zero. It cancels the progress
 * view and stops the activity's handler thread so that no further retries run.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

class CleanupTask implements Runnable {
    final KanjiaWangWifiActivity activity;

    CleanupTask(KanjiaWangWifiActivity kanjiaActivity) {
        activity = kanjiaActivity;
    }

    @Override
    public void run() {
        if (activity.progressView != null) {
            activity.progressView.cancel();
            // This quit sits inside the progress view check, so it only happens when that view
            // exists.
            if(activity.handlerThread != null
                    && activity.handlerThread.isAlive()){
                activity.handlerThread.quitSafely();
            }
        }
    }
}
