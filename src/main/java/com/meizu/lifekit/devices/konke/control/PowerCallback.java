package com.meizu.lifekit.devices.konke.control;

import com.a.a.w;
import com.meizu.lifekit.utils.log.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class PowerCallback implements ResponseCallback {
    final KonkeControlWrapper owner;
    final boolean power;

    PowerCallback(KonkeControlWrapper owner, boolean power) {
        this.owner = owner;
        this.power = power;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.log(owner.TAG, "setKonkePower请求 onSuccess:" + response);
        boolean success = false;
        if (response != null) {
            w root = owner.httpClient.a(response).n();
            if (root != null) {
                int errorCode = root.a("code").g();
                if (errorCode == 200) {
                    w data = root.a("data").n();
                    if (data != null) {
                        int result = data.a("result").g(); // 0 指令成功
                        if (result == 0) {
                            success = true;
                        }
                    }
                }
            }
        }
        if (success) {
            owner.konke.setPowerOn(power);
        } else {
            owner.konke.setPowerOn(false);
        }

        for (KonkeControlListener listener : owner.listeners) {
            listener.onPowerOn();
        }
    }

    @Override
    public void onError(String error) {
        Logger2.log(owner.TAG, "setKonkePower请求 error:" + error);
        for (KonkeControlListener listener : owner.listeners) {
            listener.onPowerOff();
        }
    }
}
