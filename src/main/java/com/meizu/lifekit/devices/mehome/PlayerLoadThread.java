/*
 * Loads a stream off the main thread: it stops any playback in progress, takes the LibVLC instance
 * from Util, stores it in the activity's libVlc field, and plays the given URL. Any exception is
 * caught and logged with the URL, so a failed load never ends the app.
 */
package com.meizu.lifekit.devices.mehome;

import org.videolan.vlc.Util;

import android.util.Log;

class PlayerLoadThread extends Thread {
	final FullScreenActivity activity;
	final String url;

	PlayerLoadThread(FullScreenActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			if (activity.libVlc.isPlaying())
				activity.libVlc.stop();
			// The activity's shared field is replaced from this background thread, so code
			// elsewhere sees the new instance only after this line runs.
			activity.libVlc = Util.getLibVlcInstance();
			if (activity.libVlc != null)
				activity.libVlc.playMRL(url);
			activity.libVlc.play();
		} catch (Exception e) {
			Log.e("PlayerLoadThread", "Failed to load player for " + url, e);
		}
	}

}
