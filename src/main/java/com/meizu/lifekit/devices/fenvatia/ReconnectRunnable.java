/*
 * Runnable that, like ConnectRunnable, asks the activity's dataManager to connect each time it
 * runs.
 */
package com.meizu.lifekit.devices.fenvatia;

class ReconnectRunnable implements Runnable {
    final FenvatiaActivity activity;

    ReconnectRunnable(FenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dataManager.onConnect();
    }
}
