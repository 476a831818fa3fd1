/*
 * Decides from the response JSON whether an air conditioner order succeeded. It commits the sent
 * status to the wrapper's config only on success, and in either case notifies every listener of
 * the wrapper.
 */
package com.meizu.lifekit.devices.konke.control;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.devices.konke.air.AirStatus;
import com.meizu.lifekit.utils.log.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class AirOrderCallback implements ResponseCallback {

    final AirControlWrapper owner;
    /**
     * The status that was sent, kept so that it is copied into the config only after the server
     * confirms it.
     */
    final AirStatus airStatus;

    AirOrderCallback(AirControlWrapper owner,AirStatus status){
        this.owner = owner;
        this.airStatus = status;
    }

    /**
     * Success needs code 200 and data.result 0. Any other case, such as a null response or a
     * result of 1, ends in onFailure on each listener.
     */
    @Override
    public void onSuccess(String response) {
        Logger2.log("KonkeAirControlWrapper","发送空调控制指令response:" + response);
        boolean controlSuccess = false;
        if (response != null) {
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            if(root!=null){
                int errorCode = root.get("code").getAsInt();
                if(errorCode==200){
                    JsonObject data = root.get("data").getAsJsonObject();
                    if(data !=null){
                        int result = data.get("result").getAsInt(); // 0 指令成功
                        if(result==0){
                            controlSuccess = true;
                        }
                    }
                }
            }
        }
        // The config is updated before the listeners run, so they read the new values.
        if(controlSuccess){
            //update status
            owner.airConfig.setSwith(airStatus.getSwith());
            owner.airConfig.setMode(airStatus.getMode());
            owner.airConfig.setWindspeed(airStatus.getWindspeed());
            owner.airConfig.setTemperation(airStatus.getTemperation());
            for (AirControlListener listener : owner.listeners) {
                listener.onSuccess();
            }
        }else{
            for (AirControlListener listener : owner.listeners) {
                listener.onFailure();
            }
        }
    }

    /**
     * A request error leaves the config untouched and reports failure to every listener.
     */
    @Override
    public void onError(String error) {
        Logger2.log("KonkeAirControlWrapper","sendAirConditionerOrder onError:" + error);
        for (AirControlListener listener : owner.listeners) {
            listener.onFailure();
        }
    }
}
