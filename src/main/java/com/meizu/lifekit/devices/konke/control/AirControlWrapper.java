/*
 * Sends an AirStatus to the cloud API as an air conditioner order for the configured device.
 * AirOrderCallback then copies the status into the shared config on success and notifies the
 * listeners registered here.
 */
package com.meizu.lifekit.devices.konke.control;

import android.app.Activity;

import com.meizu.lifekit.devices.konke.air.AirStatus;
import com.meizu.lifekit.entity.konke.KonKeAir;
import com.meizu.lifekit.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送空调控制指令并通知监听者
 */
public class AirControlWrapper {

    private Activity activity;
     /**
      * Package-visible so AirOrderCallback can write the confirmed values back into it.
      */
     KonKeAir airConfig;
     List<AirControlListener> listeners = new ArrayList<>();

    public AirControlWrapper(Activity activity, KonKeAir airConfig) {
        this.activity = activity;
        this.airConfig = airConfig;
    }

    /**
     * A null status sends nothing, and no listener is called.
     */
    public void sendAirStatus(AirStatus status) {
        if (status != null) {
            String extraOrder = status.toExtraOrder(); // swith + mode + windspeed + temperature 控制所需参数
            Logger2.log("KonkeAirControlWrapper", "extraOrder:" + extraOrder);
            KonkeCloudApi.getInstance(activity).sendAirConditionerOrder(airConfig.getKid(), "1", airConfig.getAirName(), extraOrder, new AirOrderCallback(this,status));
    }
    }

    public void addListener(AirControlListener listener) {
        if (listeners.size() == 0) {
        }
        listeners.add(listener);
    }
}
