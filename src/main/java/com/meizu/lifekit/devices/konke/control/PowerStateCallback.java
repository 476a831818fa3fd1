/*
 * Reads the queried switch state into the entity's power flag and notifies the listeners.
 */
package com.meizu.lifekit.devices.konke.control;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.log.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class PowerStateCallback implements ResponseCallback {
    final KonkeControlWrapper owner;

    PowerStateCallback(KonkeControlWrapper owner) {
        this.owner = owner;
    }


    /**
     * The local named isOnline holds the power state. It is true only when code is 200,
     * data.result is 0 and data.data is open; a close reply or any failure gives false.
     */
    @Override
    public void onSuccess(String response) {
        Logger2.error(owner.TAG, owner.TAG + "查询小k开关状态 response=====:" + response);
        boolean isOnline = false;
        if (response != null) {
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            if(root!=null){
                int errorCode = root.get("code").getAsInt();
                if(errorCode==200){
                    JsonObject data = root.get("data").getAsJsonObject();
                    if(data!=null){
                        int success = data.get("result").getAsInt(); //0为正常
                        if (success == 0) {
                            String status = data.get("data").getAsString();
                            isOnline = "open".equals(status); // 初始开关状态
                        }
                    }
                }
            }
        }
        owner.konke.setPowerOn(isOnline);
        // onPowerOn is sent for both open and closed states, so listeners read the flag to tell
        // them apart.
        for (KonkeControlListener listener : owner.listeners) {
            listener.onPowerOn();
        }
    }

    @Override
    public void onError(String error){
        Logger2.log(owner.TAG, owner.TAG+"查询小k开关状态:" + error);
        // On a request error the device is recorded as off before onPowerOff is sent.
        owner.konke.setPowerOn(false);
        for (KonkeControlListener listener : owner.listeners) {
            listener.onPowerOff();
        }
    }
}
