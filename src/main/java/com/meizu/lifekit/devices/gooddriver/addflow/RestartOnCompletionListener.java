/*
 * When playback in BindGoodDriverBoxActivity finishes, rewinds the MediaPlayer to the start. It
 * doesn't call start itself, so playback resumes only if something else starts it.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.media.MediaPlayer;

class RestartOnCompletionListener implements MediaPlayer.OnCompletionListener {

    final BindGoodDriverBoxActivity activity;

    RestartOnCompletionListener(BindGoodDriverBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
