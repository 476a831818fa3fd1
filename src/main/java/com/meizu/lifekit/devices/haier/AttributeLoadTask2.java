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
    final long delay;

    AttributeLoadTask2(AirCube2Activity activity, long delay) {
        super();
        this.activity = activity;
        this.delay = delay;
    }

    protected HashMap<String, uSDKDeviceAttribute> loadAttributes(Integer... flags) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Log.e(AirCube2Activity.TAG, e.getMessage());
        }
        if (activity.device == null || !(activity.device.getStatus() == uSDKDeviceStatusConst.STATUS_READY)) {
            return null;
        }
        return activity.device.getAttributeMap();
    }

    protected void updateViews(HashMap<String, uSDKDeviceAttribute> data) {
        super.onPostExecute(data);
        if (activity.context != null && data != null) {
            activity.loadingView.setLoaded(true);
            uSDKDeviceAttribute modelAtt = data.get("221003");
            uSDKDeviceAttribute powerAtt = data.get("221001");
            uSDKDeviceAttribute aqiAtt = data.get("62100a");
            uSDKDeviceAttribute pm25Att = data.get("62100b");
            uSDKDeviceAttribute temAtt = data.get("621008");
            uSDKDeviceAttribute humAtt = data.get("621009");
            uSDKDeviceAttribute fanSpeedAtt = data.get("221004");
            uSDKDeviceAttribute vocAtt = data.get("62100c");
            activity.modeText.setText(AirCube2Helper.getModeName(activity.context, modelAtt.getAttrvalue()));
            activity.modeWidget.setValue(AirCube2Helper.getModeName(activity.context, modelAtt.getAttrvalue()));
            activity.fanSpeedText.setText(AirCube2Helper.getFanSpeedName(activity.context, fanSpeedAtt.getAttrvalue()));
            activity.fanSpeedWidget.setValue(AirCube2Helper.getFanSpeedName(activity.context, fanSpeedAtt.getAttrvalue()));
            if (powerAtt.getAttrvalue().equals("221001")) {
                activity.powerImage.setImageResource(R.drawable.turn_on);
            } else {
                activity.powerImage.setImageResource(R.drawable.close);
            }
            activity.airQualityText.setVisibility(View.VISIBLE);

            activity.airQualityText.setText(activity.getString(R.string.air_quality) + " " + AirCube2Helper.getAirQualityName(activity, aqiAtt.getAttrvalue()));
            activity.airQualityValue.setText(AirCube2Helper.getRandomizedValue(aqiAtt.getAttrvalue()));
            activity.valueLayout.setVisibility(View.VISIBLE);

            String tem = temAtt.getAttrvalue();
            activity.temperatureText.setText(tem.substring(0, tem.indexOf(".")) + activity.getString(R.string.temperature_unit));
            activity.pm25Text.setText(pm25Att.getAttrvalue());
            activity.humidityText.setText(humAtt.getAttrvalue());
            activity.vocLayout.setVisibility(View.VISIBLE);
            activity.vocText.setText(vocAtt.getAttrvalue());

            activity.data.setMac(activity.deviceMac);
            activity.data.setPowerOn(AirConditionerHelper.isDeviceFlagOn(powerAtt.getAttrvalue()));
            activity.data.setAirQuality(aqiAtt.getAttrvalue());
            activity.data.setTemperature(tem.substring(0, (tem.indexOf(".") + 2)));
            activity.data.setHumidity(humAtt.getAttrvalue());
            activity.data.setPm25(pm25Att.getAttrvalue());
            activity.data.setVoc(vocAtt.getAttrvalue());
            AirCube2Helper.saveAirCube2Data(activity.data);

            activity.setting.setModelSetting(modelAtt.getAttrvalue());
            activity.setting.setFanSpeedSetting(fanSpeedAtt.getAttrvalue());
            AirCube2Helper.saveAirCube2Setting(activity.setting);
        } else {
            activity.loadingView.setLoaded(false);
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
