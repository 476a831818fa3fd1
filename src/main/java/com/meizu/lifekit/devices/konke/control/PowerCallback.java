/*
 * Handles the reply to a switch command. On confirmed success the entity takes the requested power
 * state; otherwise it is marked off. Listeners are told afterwards.
 */
package com.meizu.lifekit.devices.konke.control;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.log.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class PowerCallback implements ResponseCallback {
    final KonkeControlWrapper owner;
    /**
     * The requested state, true for open, applied only if the server confirms it.
     */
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
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            if (root != null) {
                int errorCode = root.get("code").getAsInt();
                if (errorCode == 200) {
                    JsonObject data = root.get("data").getAsJsonObject();
                    if (data != null) {
                        int result = data.get("result").getAsInt(); // 0 指令成功
                        if (result == 0) {
                            success = true;
                        }
                    }
                }
            }
        }
        // A rejected command marks the entity off rather than leaving it unchanged, so a failed
        // open request leaves powerOn false.
        if (success) {
            owner.konke.setPowerOn(power);
        } else {
            owner.konke.setPowerOn(false);
        }

        // Listeners get onPowerOn after every reply whatever the result, and must read the
        // entity's power flag to learn the state.
        for (KonkeControlListener listener : owner.listeners) {
            listener.onPowerOn();
        }
    }

    @Override
    public void onError(String error) {
        // A request error leaves the entity's power flag as it was and sends onPowerOff.
        Logger2.log(owner.TAG, "setKonkePower请求 error:" + error);
        for (KonkeControlListener listener : owner.listeners) {
            listener.onPowerOff();
        }
    }
}
