/*
 * Stops the MeHomeActivity player if one exists, whether or not it is playing.
 */
package com.meizu.lifekit.devices.mehome;

class StopMrlTask implements Runnable {
    final MeHomeActivity activity;

    StopMrlTask(MeHomeActivity meHomeActivity) {
        this.activity = meHomeActivity;
    }

    @Override
    public void run() {
        if (activity.libVlc != null) {
            activity.libVlc.stop();
        }

    }
}
