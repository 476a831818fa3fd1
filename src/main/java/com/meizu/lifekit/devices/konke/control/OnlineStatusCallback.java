/*
 * Turns the online-status reply into the entity's online flag, chains a power query when the
 * device is online, and notifies the wrapper's listeners.
 */
package com.meizu.lifekit.devices.konke.control;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.log.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class OnlineStatusCallback implements ResponseCallback {
    final KonkeControlWrapper owner;

    OnlineStatusCallback(KonkeControlWrapper owner){
        this.owner = owner;
    }

    /**
     * The device counts as online only with code 200, data.result 0 and data.data equal to online.
     * Anything else, for example offline, leaves isOnline false.
     */
    @Override
    public void onSuccess(String response) {
        Logger2.error(owner.TAG, owner.TAG+"查询小k是否在线:" + response);
        boolean isOnline = false;
        if (response != null) {

            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            if(root!=null){
                int errorCode = root.get("code").getAsInt();
                if(errorCode==200){
                    JsonObject data = root.get("data").getAsJsonObject();
                    if(data !=null){
                        int success = data.get("result").getAsInt(); //0为正常
                        if (success == 0) {
                            String status = data.get("data").getAsString();
                            isOnline = "online".equals(status); // 在线状态
                        }
                    }
                }
            }
        }
        // The flag is stored before the power query so that queryPowerState sees the device as
        // online.
        owner.konke.setOnline(isOnline);
        if (isOnline) { // 在线才能操作
            owner.queryPowerState();
        }
        // Listeners get onOnline after every successful reply, whatever the status, so the
        // entity's online flag is what tells the two cases apart.
        for (KonkeControlListener listener : owner.listeners) {
            listener.onOnline();
        }
    }

    @Override
    public void onError(String error) {
        Logger2.log(owner.TAG, owner.TAG+"查询小k是否在线:" + error);
        // A failed request counts as offline, and no power query is made.
        owner.konke.setOnline(false);
        for (KonkeControlListener listener : owner.listeners) {
            listener.onOffline();
        }
    }
}
