/*
 * Pauses the FullScreenActivity player only when one exists and is playing, so on a paused or
 * absent player it does nothing.
 */
package com.meizu.lifekit.devices.mehome;

class PausePlaybackTask implements Runnable {
    final FullScreenActivity activity;

    PausePlaybackTask(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.libVlc != null && activity.libVlc.isPlaying()) {
            activity.libVlc.pause();
        }

    }
}
