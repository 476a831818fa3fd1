package com.meizu.lifekit.devices.konke.control;

import com.a.a.w;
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
            w root = owner.httpClient.a(response).n();
            w data = root.a("data").n();
            int result = data.a("result").g();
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
        callback.onError();
    }
}
