/*
 * Pauses the MeHomeActivity player only when one exists and is playing, so on a paused or absent
 * player it does nothing.
 */
package com.meizu.lifekit.devices.mehome;

class PauseMrlTask implements Runnable {
    final MeHomeActivity activity;

    PauseMrlTask(MeHomeActivity meHomeActivity) {
        this.activity = meHomeActivity;
    }

    @Override
    public void run() {
        if (activity.libVlc != null && activity.libVlc.isPlaying()) {
            activity.libVlc.pause();
        }

    }
}
