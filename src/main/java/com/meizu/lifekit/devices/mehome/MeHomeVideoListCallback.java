/*
 * Handles the reply to a video-list request for the activity's device. A parsed, non-empty list
 * goes to uiHandler as message 8193, and anything else as 8199. Some outcomes also call
 * registerAlarmListeners on the activity.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Message;
import android.text.TextUtils;

import com.meizu.lifekit.entity.mehome.VideoInfo;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import java.util.List;

class MeHomeVideoListCallback implements ResponseCallback {

    final MeHomeActivity activity;

    MeHomeVideoListCallback(MeHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // An empty response only marks the history as empty, and playedCount is left as it is.
        if (TextUtils.isEmpty(response)) {
            activity.uiHandler.sendEmptyMessage(8199);
        } else {
            // A non-empty response resets the failure counter that onFailure increments.
            activity.playedCount = 0;
            List<VideoInfo> items = MeHomeAlarmUtil.parseVideoInfos(response,
                    activity.mac);
            if (items != null && items.size() > 0) {
                Message message = activity.uiHandler.obtainMessage(8193);
                message.obj = items;
                activity.uiHandler.sendMessage(message);
            } else {
                activity.uiHandler.sendEmptyMessage(8199);
                // Only a null parse result, not an empty list, re-registers the alarm listeners.
                if (items == null) {
                    activity.registerAlarmListeners();
                }
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // Each failure counts playedCount up. Listeners are re-registered only when NetworkUtil
        // still finds the device reachable at its MAC.
        activity.playedCount++;
        if(activity.playedCount < 4){

        }
        if (NetworkUtil.isDeviceReachable(activity, activity.mac)) {
            activity.registerAlarmListeners();
        }
    }
}
