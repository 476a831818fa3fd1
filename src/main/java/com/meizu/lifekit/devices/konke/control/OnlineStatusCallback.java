package com.meizu.lifekit.devices.konke.control;

import com.a.a.w;
import com.meizu.lifekit.utils.log.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class OnlineStatusCallback implements ResponseCallback {
    final KonkeControlWrapper owner;

    OnlineStatusCallback(KonkeControlWrapper owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.error(owner.TAG, owner.TAG+"查询小k是否在线:" + response);
        boolean isOnline = false;
        if (response != null) {

            w root = owner.httpClient.a(response).n();
            if(root!=null){
                int errorCode = root.a("code").g();
                if(errorCode==200){
                    w data = root.a("data").n();
                    if(data !=null){
                        int success = data.a("result").g(); //0为正常
                        if (success == 0) {
                            String status = data.a("data").c();
                            isOnline = "online".equals(status); // 在线状态
                        }
                    }
                }
            }
        }
        owner.konke.setOnline(isOnline);
        if (isOnline) { // 在线才能操作
            owner.queryPowerState();
        }
        for (KonkeControlListener listener : owner.listeners) {
            listener.onOnline();
        }
    }

    @Override
    public void onError(String error) {
        Logger2.log(owner.TAG, owner.TAG+"查询小k是否在线:" + error);
        owner.konke.setOnline(false);
        for (KonkeControlListener listener : owner.listeners) {
            listener.onOffline();
        }
    }
}
