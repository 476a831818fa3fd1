/*
 * Reads one poll reply for a learning session. Status 1 schedules another poll after one second
 * and status 0 reports the learned order name. Any other status, a parse error or a request error
 * reports failure.
 */
package com.meizu.lifekit.devices.konke.control;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.log.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class TvLearnResultCallback implements ResponseCallback {

    final TvControlWrapper owner;


    TvLearnResultCallback(TvControlWrapper wrapper) {
        owner = wrapper;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Logger2.log(owner.TAG, "红外学习检测恢复 : " + response);
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            JsonObject data = root.get("data").getAsJsonObject();
            data = data.get("data").getAsJsonObject();
            // The status is nested at data.data.code, so {"data":{"data":{"code":1}}} leads to
            // another poll.
            int statusCode = data.get("code").getAsInt();
            if (statusCode == 1) {
                owner.handler.sendEmptyMessageDelayed(0x105, 1000);
            } else if (statusCode == 0) {
                Logger2.log(owner.TAG, "红外学习成功 onSuccess:" + response);
                String orderName = data.get("orderName").getAsString();
                // After stopLearning a success is dropped, but the failure branches below still
                // notify the listener.
                if (!owner.stopped) {
                    owner.learnListener.onLearnSuccess(orderName);
                }
            } else {
                owner.learnListener.onLearnFailed();
            }
        } catch (Exception e) {
            Log.e(owner.TAG, "查询中", e);
            owner.learnListener.onLearnFailed();
        }
    }

    @Override
    public void onError(String error) {
        owner.learnListener.onLearnFailed();
    }
}
