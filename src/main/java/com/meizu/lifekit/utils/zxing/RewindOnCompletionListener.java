/*
 * When the beep finishes, seeks the player back to its start so the next start call plays it from
 * the beginning.
 */
package com.meizu.lifekit.utils.zxing;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    RewindOnCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }

}
