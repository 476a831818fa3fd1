package com.meizu.lifekit.devices.konke.control;

import com.a.a.w;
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
            w root = owner.httpClient.a(response).n();
            w data = root.a("data").n();
            data = data.a("data").n();
            String learnStatus= data.a("status").c();
            if ("learning".equals(learnStatus)) {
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
