/*
 * Handles the reply to a learn request. Status learning resets the retry count and polls at once;
 * any other status, a bad reply or a request error reports failure.
 */
package com.meizu.lifekit.devices.konke.control;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.log.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class TvLearnStatusCallback implements ResponseCallback {


    final TvControlWrapper owner;

    TvLearnStatusCallback(TvControlWrapper wrapper) {
        owner = wrapper;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.log(owner.TAG, "红外学习中:" + response);
        try {
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            JsonObject data = root.get("data").getAsJsonObject();
            data = data.get("data").getAsJsonObject();
            // The status is read from data.data.status, and the text must be exactly learning.
            String learnStatus= data.get("status").getAsString();
            if ("learning".equals(learnStatus)) {
                // Reset before the first poll so that a new session gets its full 10 tries, even
                // after an earlier session used them up.
                owner.retryCount = 0;
                owner.pollLearnResult();
            } else {
                owner.learnListener.onLearnFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.learnListener.onLearnFailed();
        }
    }

    @Override
    public void onError(String error) {
        Logger2.log(owner.TAG, "红外学习中失败:" + error);
        owner.learnListener.onLearnFailed();
    }
}
