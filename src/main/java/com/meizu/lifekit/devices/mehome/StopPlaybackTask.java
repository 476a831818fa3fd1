/*
 * Stops the FullScreenActivity player if one exists, whether or not it is playing.
 */
package com.meizu.lifekit.devices.mehome;

class StopPlaybackTask implements Runnable {
    final FullScreenActivity activity;

    StopPlaybackTask(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.libVlc != null) {
            activity.libVlc.stop();

        }

    }
}
