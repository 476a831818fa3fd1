/*
 * Runnable posted by setScanning that starts the activity's LE scan on the scan thread.
 */
package com.meizu.lifekit.devices.fenvatia;

class ScanRestartTask implements Runnable {
    final PickFenvatiaActivity activity;

    ScanRestartTask(PickFenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads the adapter and callback fields when it runs, not when posted.
        activity.bluetoothAdapter.startLeScan(activity.leScanCallback);
    }
}
