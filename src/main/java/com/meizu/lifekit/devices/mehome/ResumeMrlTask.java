/*
 * Resumes the MeHomeActivity player only when one exists and is not playing, so repeated runs have
 * no further effect.
 */
package com.meizu.lifekit.devices.mehome;

class ResumeMrlTask implements Runnable {
    final MeHomeActivity activity;

    ResumeMrlTask(MeHomeActivity meHomeActivity) {
        this.activity = meHomeActivity;
    }

    @Override
    public void run() {
        if (activity.libVlc != null && !activity.libVlc.isPlaying()) {
            activity.libVlc.play();
        }

    }
}
