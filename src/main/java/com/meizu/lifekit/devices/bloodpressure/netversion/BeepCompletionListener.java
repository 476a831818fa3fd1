/*
 * Rewinds the beep player to the start when playback ends, so the next start() in
 * BindLeXinActivity plays the whole sound again.
 */
package com.meizu.lifekit.devices.bloodpressure.netversion;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final BindLeXinActivity activity;

    BeepCompletionListener(BindLeXinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
