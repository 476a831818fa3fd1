/*
 * Allows at most one sensor detection at a time across the app. startDetect claims the task slot
 * under lock, hooks the Detector to the caller's DetectCallback through a DetectAdapter, and runs
 * it on a DetectThread. That thread empties the slot when the run ends, which is what lets the
 * next detect call succeed.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.bluetooth.DeviceConnect;

public class DetectManager {
    /**
     * Guards task; DetectThread takes the same lock to set it back to null.
     */
    final Object lock = new Object();

    private static volatile DetectManager instance = null;

    public static DetectManager getInstance() {
        if (instance == null) {
            synchronized (DetectManager.class) {
                if (instance == null) {
                    instance = new DetectManager();
                }
            }
        }
        return instance;
    }

    Detector task = null;

    private DetectManager() {
    }

    private boolean startDetect(final DeviceConnect deviceConnect, final DetectCallback callback, final boolean isReconnect) {
        if (deviceConnect == null) {
            throw new NullPointerException("onDetectListener is null");
        }

        final Detector detector;
        // The check and the claim happen in one block, so two callers cannot both start. The loser
        // gets false and its callback is never called.
        synchronized (lock) {
            if (task != null) {
                return false;
            }
            detector = new Detector(deviceConnect);
            task = detector;
        }
        detector.setListener(new DetectAdapter(this, callback));
        Thread thread = new DetectThread(this, deviceConnect, detector, isReconnect, callback);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
        return true;
    }



    /*
     * 检测
     */
    boolean detect(final DeviceConnect deviceConnect, final DetectCallback detectCallback) {
        return startDetect(deviceConnect, detectCallback, true);
    }

}
