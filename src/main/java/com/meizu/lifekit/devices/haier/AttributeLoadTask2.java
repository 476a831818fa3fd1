/*
 * Reads the device's attribute map on a background thread after a fixed delay. It then copies the
 * map into the air cube views and into the cached data and setting objects, which AirCube2Helper
 * saves. doInBackground delegates to loadAttributes, and onPostExecute delegates to updateViews on
 * the UI thread. A null result switches the menu to its disconnected form. A map missing any of
 * the eight required attributes marks the menu connected but changes nothing else.
 */
package com.meizu.lifekit.devices.haier;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.AirCube2Helper;
import com.meizu.lifekit.utils.device.AirConditionerHelper;

import java.util.HashMap;

class AttributeLoadTask2 extends AsyncTask<Integer, Integer, HashMap<String, uSDKDeviceAttribute>> {
    final AirCube2Activity activity;
    /**
     * The pause in milliseconds before the attributes are read, since the value is passed to
     * Thread.sleep.
     */
    final long delay;

    AttributeLoadTask2(AirCube2Activity activity, long delay) {
        super();
        this.activity = activity;
        this.delay = delay;
    }

    protected HashMap<String, uSDKDeviceAttribute> loadAttributes(Integer... flags) {
        try {
            // If the sleep is interrupted, the exception is logged and the attributes are read at
            // once.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Log.e(AirCube2Activity.TAG, e.getMessage());
        }
        // Only a device in STATUS_READY is read. A missing or non-ready device returns null, which
        // updateViews treats as disconnected.
        if (activity.device == null || !(activity.device.getStatus() == uSDKDeviceStatusConst.STATUS_READY)) {
            return null;
        }
        return activity.device.getAttributeMap();
    }

    protected void updateViews(HashMap<String, uSDKDeviceAttribute> data) {
        super.onPostExecute(data);
        // The menu switches to its connected form as soon as a map arrives, even if the attribute
        // check below then returns early.
        if (activity.activity != null && data != null) {
            activity.deviceMenu.updateMenu(true);
            uSDKDeviceAttribute modelAtt = data.get("221003");
            uSDKDeviceAttribute powerAtt = data.get("221001");
            uSDKDeviceAttribute aqiAtt = data.get("62100a");
            uSDKDeviceAttribute pm25Att = data.get("62100b");
            uSDKDeviceAttribute temAtt = data.get("621008");
            uSDKDeviceAttribute humAtt = data.get("621009");
            uSDKDeviceAttribute fanSpeedAtt = data.get("221004");
            uSDKDeviceAttribute vocAtt = data.get("62100c");
            // All eight attributes must be present. If one is missing, the screen keeps its
            // previous values and nothing is cached or saved.
            if (modelAtt == null || powerAtt == null || aqiAtt == null || pm25Att == null
                    || temAtt == null || humAtt == null || fanSpeedAtt == null || vocAtt == null) {
                return;
            }
            activity.modelTitleText.setText(AirCube2Helper.getModeName(activity.activity, modelAtt.getAttrvalue()));
            activity.modelTitleText.setText(AirCube2Helper.getModeName(activity.activity, modelAtt.getAttrvalue()));
            activity.fanSpeedTitleText.setText(AirCube2Helper.getFanSpeedName(activity.activity, fanSpeedAtt.getAttrvalue()));
            activity.fanSpeedTitleText.setText(AirCube2Helper.getFanSpeedName(activity.activity, fanSpeedAtt.getAttrvalue()));
            // The power icon depends on the raw value equalling "221001", while the cached power
            // flag comes from AirConditionerHelper.isDeviceFlagOn.
            if (powerAtt.getAttrvalue().equals("221001")) {
                activity.closeImage.setImageResource(R.drawable.turn_on);
            } else {
                activity.closeImage.setImageResource(R.drawable.close);
            }
            activity.airQualityLevelText.setVisibility(View.VISIBLE);

            activity.airQualityLevelText.setText(activity.getString(R.string.air_quality) + " " + AirCube2Helper.getAirQualityName(activity, aqiAtt.getAttrvalue()));
            // The displayed air quality number goes through getRandomizedValue, but the raw aqi
            // value is what gets cached.
            activity.airQualityValueText.setText(AirCube2Helper.getRandomizedValue(aqiAtt.getAttrvalue()));
            activity.humidityUnitText.setVisibility(View.VISIBLE);

            String tem = temAtt.getAttrvalue();
            // Only the integer part of the temperature is displayed. For example, "23.6" shows as
            // "23" plus the unit, and a value without a dot is shown whole.
            int dot = tem.indexOf(".");
            activity.temperatureValueText.setText((dot < 0 ? tem : tem.substring(0, dot)) + activity.getString(R.string.temperature_unit));
            activity.pm25ValueText.setText(pm25Att.getAttrvalue());
            activity.humidityValueText.setText(humAtt.getAttrvalue());
            activity.vocValueText.setVisibility(View.VISIBLE);
            activity.vocValueText.setText(vocAtt.getAttrvalue());

            activity.cachedData.setMac(activity.deviceMac);
            activity.cachedData.setPowerOn(AirConditionerHelper.isDeviceFlagOn(powerAtt.getAttrvalue()));
            activity.cachedData.setAirQuality(aqiAtt.getAttrvalue());
            // The cache keeps one decimal place. "23.65" becomes substring(0, 4), which is "23.6",
            // while "23" is stored as is.
            activity.cachedData.setTemperature(dot < 0 ? tem : tem.substring(0, (dot + 2)));
            activity.cachedData.setHumidity(humAtt.getAttrvalue());
            activity.cachedData.setPm25(pm25Att.getAttrvalue());
            activity.cachedData.setVoc(vocAtt.getAttrvalue());
            // The same cached objects are filled again and saved on every refresh, so each save
            // overwrites the previous snapshot.
            AirCube2Helper.saveAirCube2Data(activity.cachedData);

            activity.cachedSetting.setModelSetting(modelAtt.getAttrvalue());
            activity.cachedSetting.setFanSpeedSetting(fanSpeedAtt.getAttrvalue());
            AirCube2Helper.saveAirCube2Setting(activity.cachedSetting);
        } else {
            activity.deviceMenu.updateMenu(false);
        }
    }

    @Override
    protected HashMap<String, uSDKDeviceAttribute> doInBackground(Integer... flags) {
        return loadAttributes(flags);
    }

    @Override
    protected void onPostExecute(HashMap<String, uSDKDeviceAttribute> data) {
        updateViews(data);
    }
}
