/*
 * Runnable that asks the activity's dataManager to connect each time run is called.
 */
package com.meizu.lifekit.devices.fenvatia;

class ConnectRunnable implements Runnable {
    final FenvatiaActivity activity;

    ConnectRunnable(FenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dataManager.onConnect();
    }
}
