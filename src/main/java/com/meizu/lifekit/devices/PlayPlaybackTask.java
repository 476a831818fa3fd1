/*
 * The StatusCallback run after the login started by PausePlaybackTask. On success it opens the
 * stored entry if Wi-Fi is on; otherwise it shows the shared confirm dialog, whose button opens
 * Wi-Fi settings through UiHandler. onError does nothing.
 */
package com.meizu.lifekit.devices;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.timing.StatusCallback;
import com.meizu.lifekit.utils.widget.ConfirmDialog;

class PlayPlaybackTask implements StatusCallback {

	final PausePlaybackTask owner;
	final  int groupPosition;
	final  int childPosition ;

	/**
	 * The positions are captured at click time, so onDone opens the entry that was clicked.
	 */
	PlayPlaybackTask(PausePlaybackTask owner, int groupPosition, int childPosition) {
		this.owner = owner;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	

	@Override
	public void onDone() {
		if (owner.activity.wifiManager.isWifiEnabled()) {
			owner.activity.openChildDevice(groupPosition, childPosition);
		} else {
			// activity.dialog is shared with PausePlaybackTask. Whichever creates it first sets
			// its listener, and both listeners open Wi-Fi settings.
			if (owner.activity.dialog == null) {
				owner.activity.dialog = new ConfirmDialog(owner.activity);
				owner.activity.dialog.setMessageRes(R.string.turn_on_wifi_tips);
				owner.activity.dialog.setConfirmListener(new UiHandler(this));
			}
			owner.activity.dialog.show();
		}		
	}


	@Override
	public void onError(String err) {
	}

}
