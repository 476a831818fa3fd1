/*
 * Turns player events into actions on the activity. The event code is read from the message's
 * "event" bundle entry: 260 and 274 both seek to the starting position, 265 switches to the live
 * stream, and other codes are ignored. Messages are dropped once the weakly held activity is gone.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Bundle;
import android.os.Message;

import org.videolan.vlc.WeakHandler;

class PlayerEventHandler extends WeakHandler<MeHomeActivity>{
	public PlayerEventHandler(MeHomeActivity activity) {
		super(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MeHomeActivity activity = this.getOwner();
		if (activity == null)
			return;
		Bundle b = msg.getData();
		switch (b.getInt("event")) {
		case 260:
			activity.seekToInitialProgress();
			break;
		case 265:
			activity.switchToLive();
			break;
		case 274:
			activity.seekToInitialProgress();
			break;
		}
	}

}
