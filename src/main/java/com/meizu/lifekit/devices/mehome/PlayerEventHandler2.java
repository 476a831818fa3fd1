/*
 * Turns player event messages into FullScreenActivity calls, holding the activity only weakly.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Bundle;
import android.os.Message;

import com.meizu.lifekit.utils.common.Logger2;

import org.videolan.vlc.WeakHandler;

class PlayerEventHandler2 extends WeakHandler<FullScreenActivity> {
    public PlayerEventHandler2(FullScreenActivity owner) {
        super(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        FullScreenActivity activity = getOwner();
        if (activity == null) // WeakReference could be GC'ed early
            return;

        final Bundle bundle = msg.getData();
        // The code is read from the message bundle under the key "event". A missing key reads as 0
        // and is only logged.
        final int event = bundle.getInt("event");
        Logger2.log(FullScreenActivity.TAG, "event" + event);
        // 265 closes the screen through onBackPressed and 274 calls onPlayerPrepared. Any other
        // code is only logged, and unlike FullScreenHandler the base handleMessage is never
        // called.
        switch (event) {
        case 265:
            activity.onBackPressed();
            break;

        case 274:
            activity.onPlayerPrepared();
            break;
        }
    }
}
