/*
 * Runs player UI work on the main thread without keeping the activity alive: the owner is held
 * weakly, and messages are dropped once it is gone. Code 16 resizes the video surface, 32 updates
 * the progress display, and every message is then passed to the base handler.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Message;

import org.videolan.vlc.WeakHandler;

class PlaybackHandler extends WeakHandler<MeHomeActivity>{
	public PlaybackHandler(MeHomeActivity activity) {
		super(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MeHomeActivity activity = getOwner();
		if (activity == null)
			return;
		switch (msg.what) {
		case 16:
			activity.adjustSurface();
			break;
		case 32:
			activity.updateProgress();
			break;
		}
		super.handleMessage(msg);
	}
}
