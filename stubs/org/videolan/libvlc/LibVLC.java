// Stand-in for libVLC (native video player of the car camera plugin): keeps the play state and position,
// reports "playing" (260) to EventHandler; renders no video.
package org.videolan.libvlc;

import android.view.Surface;

public class LibVLC {
    private boolean playing;
    private String mrl;
    private long time;

    public void playMRL(String mrl) {
        this.mrl = mrl;
        time = 0;
        play();
    }

    public void play() {
        if (mrl == null) return;
        playing = true;
        EventHandler.getInstance().callback(260);
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        time = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLength() {
        return 0;
    }

    public float getPosition() {
        return 0f;
    }

    public void attachSurface(Surface surface, IVideoPlayer player) {
    }

    public void detachSurface() {
    }
}
