/*
 * Starts or stops location updates on the GpsTracker in msg.obj: what 1 starts, what 2 stops, and
 * other values do nothing.
 */
package com.prirevan.gooddriver.manager;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        // The cast runs before the switch, so every message must carry a GpsTracker.
        GpsTracker locationTracker = (GpsTracker) msg.obj;
        switch (msg.what) {
            case 1:
                locationTracker.startUpdates();
                break;
            case 2:
                locationTracker.stopUpdates();
                break;
            default:
                break;
        }
    }
}
