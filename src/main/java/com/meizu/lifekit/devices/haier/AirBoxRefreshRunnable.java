/*
 * Reads live sensor attributes from the activity's device and copies them into airBoxData. It then
 * works out the display name from the stored device row, saves both, and posts 4352 to uiHandler.
 * If the device is null or not in STATUS_READY, it posts 4608 at once and nothing is read or
 * saved.
 */
package com.meizu.lifekit.devices.haier;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

class AirBoxRefreshRunnable implements Runnable {
    final AirBoxActivity activity;

    AirBoxRefreshRunnable(AirBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (this.activity.device == null || this.activity.device.getStatus() != uSDKDeviceStatusConst.STATUS_READY) {
            this.activity.uiHandler.sendEmptyMessage(4608);
            return;
        }

        HashMap attributeMap = this.activity.device.getAttributeMap();
        uSDKDeviceAttribute pm25Attr = (uSDKDeviceAttribute) attributeMap.get("60w007");
        uSDKDeviceAttribute temperatureAttr = (uSDKDeviceAttribute) attributeMap.get("60w001");
        uSDKDeviceAttribute humidityAttr = (uSDKDeviceAttribute) attributeMap.get("60w002");
        uSDKDeviceAttribute vocAttr = (uSDKDeviceAttribute) attributeMap.get("60w004");
        this.activity.airBoxData.setVoc(vocAttr.getAttrvalue());
        this.activity.airBoxData.setAirQuality(vocAttr.getAttrvalue());
        this.activity.airBoxData.setPm2_5(pm25Attr.getAttrvalue());
        this.activity.airBoxData.setTemperature(temperatureAttr.getAttrvalue());
        this.activity.airBoxData.setHumidity(humidityAttr.getAttrvalue());
        List devices = DataSupport.where("mac=?", this.activity.macAddress).find(Device.class);
        // When no stored row has this MAC, the values are kept only in memory and no message is
        // posted, so the screen is not refreshed.
        if (!devices.isEmpty()) {
            Device device = (Device) devices.get(0);
            String nickname = device.getNickname();
            // A null or empty nickname falls back to the air_box_name string. That string is also
            // written back to the row, so later reads find a name.
            if (nickname != null && !nickname.equals("")) {
                this.activity.airBoxData.setName(nickname);
            } else {
                this.activity.airBoxData.setName(this.activity.context.getString(R.string.air_box_name));
                device.setNickname(this.activity.context.getString(R.string.air_box_name));
            }

            DeviceUtil.saveDevice(device);
            // updateAll writes airBoxData to every stored row with this MAC.
            this.activity.airBoxData.updateAll("mac=?", this.activity.macAddress);
            this.activity.uiHandler.sendEmptyMessage(4352);
        }

    }
}
