/*
 * Handles each reply to the match-status poll by reading data.data.matchList. An empty list lets
 * the activity retry the scan. Otherwise the names are appended to remoteNames, UI message 3 is
 * posted and pending worker messages are cleared, which ends polling. A parse exception or an
 * error reply schedules another status poll 3 seconds later.
 */
package com.meizu.lifekit.devices.konke;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class AirLearnMatchCallback implements ResponseCallback {
    final AirLearnHandler parent;

    AirLearnMatchCallback(AirLearnHandler handler) {
        this.parent = handler;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.log("tag", "空调学习 onsuccess response: " + response);
        try {
            JsonArray array = JsonParser.parseString(response).getAsJsonObject().get("data").getAsJsonObject().get("data").getAsJsonObject().get("matchList").getAsJsonArray();
            // When retryScan returns true the method stops here; when it returns false, an empty
            // list still falls through and the UI is updated with no names.
            if (array.size() == 0) {
                if (parent.host.retryScan()) {
                    return;
                }
            }
            for (int j = 0, count = array.size(); j < count; ++j) {
                parent.host.remoteNames.add(array.get(j).getAsString());
            }
            //开始更新UI界面
            parent.host.uiHandler.sendEmptyMessage(3);
            // Cleared after the UI message is posted, so no queued poll fires once results are
            // shown.
            parent.host.workerHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log.e(AirLearnSelectActivity.TAG, "查询空调学习", e);
            if (parent.host.workerHandler != null) {
                // Message 2 asks the worker to query the match status again after 3000 ms.
                parent.host.workerHandler.sendEmptyMessageDelayed(2, 3000);
            }
        }
    }

    @Override
    public void onError(String response) {
        Logger2.log(AirLearnSelectActivity.TAG, "学习失败:" + response);
        if (parent.host.workerHandler != null) {
            parent.host.workerHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }
}
