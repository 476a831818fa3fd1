/*
 * Switches MeHomeActivity playback to a new stream URL and records that URL once playback has been
 * started.
 */
package com.meizu.lifekit.devices.mehome;

import org.videolan.vlc.Util;

class PlayMrlTask implements Runnable {
    final MeHomeActivity activity;
    final String url;

    PlayMrlTask(MeHomeActivity meHomeActivity, String videoUrl) {
        this.activity = meHomeActivity;
        this.url = videoUrl;
    }

    @Override
    public void run() {

        // Any exception on the way, from the isPlaying check through play(), resets lastVideoUrl
        // to an empty string. So lastVideoUrl only holds a URL after play() has returned.
        try {
            if (activity.libVlc.isPlaying()) {
                activity.libVlc.stop();
            }
            // The instance is fetched again through Util.getLibVlcInstance and stored back into
            // the activity before playMRL is called.
            activity.libVlc = Util.getLibVlcInstance();

            if (activity.libVlc != null) {
                activity.libVlc.playMRL(url);
            }

            activity.libVlc.play();

            activity.lastVideoUrl = url;
        } catch (Exception e) {
            activity.lastVideoUrl = "";

        }

    }
}
