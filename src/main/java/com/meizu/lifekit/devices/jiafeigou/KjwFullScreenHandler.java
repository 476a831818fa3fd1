/*
 * Handler on the given looper whose only action is message 36867. That message clears isStopped so
 * that speed reports can again move history playback to the reported offset.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class KjwFullScreenHandler extends Handler {

    final KjwFullScreenActivity activity;
    KjwFullScreenHandler(KjwFullScreenActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 36867: // seeking finished
                activity.isStopped = false;
                break;
            default:
                break;
        }
    }
}
