/*
 * Runs the delayed poll step for television learning on the looper of the thread that built it.
 */
package com.meizu.lifekit.devices.konke.control;

import android.os.Handler;
import android.os.Message;

class TvHandler extends Handler {

    final TvControlWrapper owner;

    TvHandler(TvControlWrapper wrapper) {
        this.owner = wrapper;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            // TvLearnResultCallback sends 0x105 while learning is still pending. Once retryCount
            // reaches 10 the handler reports failure instead of polling again, and after a stop
            // nothing happens.
            case 0x105:
                if (!owner.stopped) {
                    if (owner.retryCount < 10) {
                        owner.pollLearnResult();
                    } else {
                        owner.learnListener.onLearnFailed();
                    }
                }
                break;

        }
    }
}
