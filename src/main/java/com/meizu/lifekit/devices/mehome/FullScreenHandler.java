/*
 * Routes UI messages to FullScreenActivity through a weak reference, so a queued message does not
 * keep a closed activity alive.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Message;

import org.videolan.vlc.WeakHandler;

class FullScreenHandler extends WeakHandler<FullScreenActivity> {
    public FullScreenHandler(FullScreenActivity owner) {
        super(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        FullScreenActivity activity = getOwner();
        if (activity == null) // WeakReference could be GC'ed early
            return;

        // what 16 calls updateSurfaceSize and what 32 calls updateProgressUi. Any other value is
        // ignored before the message goes to the base handler.
        switch (msg.what) {
        case 16:
            activity.updateSurfaceSize();
            break;
        case 32:
            activity.updateProgressUi();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
