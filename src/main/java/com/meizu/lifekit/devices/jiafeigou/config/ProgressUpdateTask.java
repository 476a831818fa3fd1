/*
 * Jumps the progress view to 100 percent on the UI thread once UdpConfigCallBack reports that the
 * wifi config was accepted.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

class ProgressUpdateTask implements Runnable {
    final UdpConfigCallBack callBack;

    ProgressUpdateTask(UdpConfigCallBack configCallBack) {
        callBack = configCallBack;
    }

    @Override
    public void run() {
        // Skips the update when the activity has no progress view.
        if (callBack.activity.progressView != null) {
            callBack.activity.progressView.setCurrentPercent(100f);
        }
    }
}
