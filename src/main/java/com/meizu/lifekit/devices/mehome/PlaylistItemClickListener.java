/*
 * Handles taps on history video cells. Each tap flips the item's selected flag. A tap on a new
 * cell selects it, and either starts that file or resumes the current one if the file is already
 * loaded. A tap on the selected cell clears the selection with -1 and pauses playback. The grid is
 * redrawn after every tap.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	final MeHomeActivity activity;

	PlaylistItemClickListener(MeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HistoryVideoItem item;
		item = activity.historyItems.get(position);
		item.setSelected(!item.isSelected());
		if (activity.gridAdapter.getSelectedPosition() != position) {
			activity.gridAdapter.setSelectedPosition(position);
			// The file name is compared with activity.videoUrl to decide: a different file stops
			// the current stream before playing the new one, while the same file just resumes,
			// with no reload.
			if (!item.getVideo().getFileName().equals(activity.videoUrl)) {
				activity.stopVideoStream();
				activity.playVideo(item.getVideo().getFileName(), false);
			}
			else
				activity.resumeVideo();
		} else {
			activity.gridAdapter.setSelectedPosition(-1);
			activity.pauseVideo();
		}
		activity.gridAdapter.notifyDataSetChanged();
	}
}
