/*
 * Handles a tap on a history video. It records the chosen item, start time and index on the
 * activity. When network and device are usable, it stops current playback and starts the tapped
 * video with its seek bar. The grid adapter's selected position decides whether a tap replays or
 * only logs, and the grid is redrawn at the end on every path.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;

class HistoryVideoClickListener implements AdapterView.OnItemClickListener {


    final KanJiaWangActivity activity;

    HistoryVideoClickListener(KanJiaWangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentVideo = activity.videoList.get(position);
        // Toggles rather than sets, so a second tap on the same item clears its selected flag.
        activity.currentVideo.setSelected(!activity.currentVideo.selected);
        // Stored before the network check, so these change even when playback cannot start.
        activity.historyStartTime = activity.currentVideo.getBeginTime();
        activity.currentIndex = position;
        if (!NetworkUtil.isNetworkAvailable(activity.context) || !activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice)) {
            ToastUtil.show(activity.context, R.string.kanjiawang_no_network);
        } else {
            if (activity.isPlaying) {
                activity.pauseVideo(activity.jfgCommand);
            }
            if (activity.currentVideo.isSelected()) {
                activity.isHistoryVideo = true;
                activity.isPlaying = false;
                activity.jfgCommand.playVideo(activity.deviceCid, true);
            }
            if (!activity.isTransportReady) {
                ToastUtil.show(activity.context, R.string.kanjiawang_get_history_video_data);
            } else if (activity.currentVideo.getHistoryInfo().duration <= 3) {
                ToastUtil.show(activity.context, R.string.kanjiawang_video_time_too_low);
            } else if (activity.gridAdapter.getSelectedPosition() == position) {
                Logger2.info(KanJiaWangActivity.TAG, "暂停");
            } else {
                activity.gridAdapter.setSelectedPosition(position);
                activity.videoTimeOffset = activity.currentVideo.getBeginTime();
                Logger2.info(KanJiaWangActivity.TAG, "mIsReady = " + activity.isTransportReady);
                activity.playHistoryVideo(activity.jfgCommand, activity.videoTimeOffset);
                activity.showSeekBar();
                activity.setupSeekBar(activity.currentVideo);
                activity.findViewById(R.id.relative_layout_video_shade).setVisibility(View.VISIBLE);
                activity.resetProgress();
                // Marks a seek as pending and posts message 21 after 1000 ms; FlowUpdateTask skips
                // its own seek while this flag is set.
                activity.isSeekPending = true;
                activity.workerHandler.sendEmptyMessageDelayed(21, 1000);
            }
        }
        // Redraws the grid so a highlight change from setSelectedPosition becomes visible.
        activity.gridAdapter.notifyDataSetChanged();
    }
}
