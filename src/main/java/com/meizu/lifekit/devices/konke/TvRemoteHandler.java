/*
 * Saves the activity's konkeTv on message 1001 only when the activity's busy flag is set. It first
 * updates the rows matching the TV's mac and inserts a new row when none were updated.
 */
package com.meizu.lifekit.devices.konke;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TvRemoteHandler extends Handler {
    final TvRemoteActivity activity;

    public TvRemoteHandler(TvRemoteActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                if (activity.busy) {
                    if (activity.konkeTv.updateAll("mac=?",
                            activity.konkeTv.getMac()) <= 0) {
                        activity.konkeTv.save();
                    }
                }
                break;
        }
    }
}
