/*
 * Maps a send-order reply to the caller's TvActionListener: data.result 0 is a success, and
 * anything else, or any parse failure, is an error.
 */
package com.meizu.lifekit.devices.konke.control;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.log.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class TvSendCallback implements ResponseCallback {

    final TvControlWrapper owner;
    final TvActionListener callback;

    TvSendCallback(TvControlWrapper owner, TvActionListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.log(owner.TAG, "发送指令成功 :" + response);
        try {
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            JsonObject data = root.get("data").getAsJsonObject();
            // Unlike the power and air callbacks, the top-level code is not checked here; only
            // data.result decides.
            int result = data.get("result").getAsInt();
            if (result == 0) {
                callback.onSuccess();
            } else {
                callback.onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
        }
    }

    @Override
    public void onError(String error) {
        // The error text is discarded, so the listener gets no detail.
        callback.onError();
    }
}
