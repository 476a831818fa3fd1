/*
 * Applies results to the MeHomeActivity's views on the handler's thread, switching on msg.what. A
 * video list refills the history grid. Rename and removal outcomes show toasts. A finished removal
 * logs a usage event and closes the screen. Other codes update the message count, the
 * empty-history state or the video shade. It reads and writes the activity's fields directly, so
 * those fields must be set before messages arrive.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.mehome.VideoInfo;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

class MeHomeMessageHandler extends Handler {

    final MeHomeActivity activity;

    MeHomeMessageHandler(MeHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193:
                // msg.obj must be a List<VideoInfo>, the shape MeHomeVideoListCallback posts with
                // 8193. The cast is unchecked, so a list of another type fails only when its
                // elements are read.
                List<VideoInfo> items = (List<VideoInfo>) msg.obj;
                // Nothing changes if either the incoming list or the activity's list is null.
                // Otherwise the old history is cleared and each VideoInfo is wrapped in a new
                // HistoryVideoItem in the same order, so three videos give exactly three items.
                if (items != null && activity.historyItems != null) {
                    activity.historyItems.clear();
                    for (int i = 0; i < items.size(); i++) {
                        HistoryVideoItem item = new HistoryVideoItem();
                        item.setVideo(items.get(i));
                        activity.historyItems.add(item);
                    }
                    // The grid is made visible here because 8199 hides it. The adapter is notified
                    // before updateGridLayout runs.
                    activity.gridView.setVisibility(View.VISIBLE);
                    activity.gridAdapter.notifyDataSetChanged();
                    activity.updateGridLayout();
                }
                break;
            case 8194:
                // The title is refreshed only when a device object exists, but the success toast
                // is shown either way.
                if(activity.device!=null) {
                    activity.setTitleText(activity.device.getNickname());
                }
                Toast.makeText(activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 8196:
                Toast.makeText(activity, R.string.failed_to_remove_device, Toast
                        .LENGTH_SHORT).show();
                break;
            case 8195:
                Toast.makeText(activity, R.string.alter_device_name_failed, Toast
                        .LENGTH_SHORT).show();
                break;
            case 8197:
                // Records the removal with the usage statistics proxy, then closes the activity.
                UsageStatsProxy.getInstance(activity, true).onEvent("removeDeviceByUser",
                        MeHomeActivity.TAG, String.valueOf(3585));
                activity.finish();
                break;
            case 8198:
                Integer count = (Integer) msg.obj;
                // A null count is shown as 0.
                activity.setMsgCount(count != null ? count : 0);
                break;
            case 8199:
                activity.noHistoryText.setVisibility(View.VISIBLE);
                activity.gridView.setVisibility(View.GONE);
                break;
            case 8200:
                // The slide-down animation plays only while the shade is shown, so 8200 on a
                // hidden shade does nothing.
                if (activity.videoShade.isShown()) {
                    activity.videoShade.startAnimation(this.activity.slideDownAnimation);
                }
                break;
        }
    }
}
