/*
 * Resumes the FullScreenActivity player only when one exists and is not already playing, so
 * repeated runs have no further effect.
 */
package com.meizu.lifekit.devices.mehome;

class ResumePlaybackTask implements Runnable {
    final FullScreenActivity activity;

    ResumePlaybackTask(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.libVlc != null && !activity.libVlc.isPlaying()) {
            activity.libVlc.play();
        }

    }
}
