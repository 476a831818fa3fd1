package com.meizu.lifekit.devices.haier;

import android.os.AsyncTask;
import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.AirConditionerHelper;

import java.util.HashMap;

class AirConditionerStatusTask extends AsyncTask {
    final AirConditionerActivity activity;
    final long delayMillis;

    AirConditionerStatusTask(AirConditionerActivity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    protected HashMap<String, uSDKDeviceAttribute> fetchAttributeMap(Integer... params) {


        try {
            Thread.sleep(this.delayMillis);
        } catch (InterruptedException e) {
            Log.e(AirConditionerActivity.TAG, e.getMessage());
        }

        return this.activity.device != null && this.activity.device.getStatus() == uSDKDeviceStatusConst.STATUS_READY ? this.activity.device.getAttributeMap() : null;
    }

    protected void updateViews(HashMap<String, uSDKDeviceAttribute> attributeMap) {
        super.onPostExecute(attributeMap);
        if (attributeMap != null) {
            this.activity.onlineIndicator.setOnline(true);
            uSDKDeviceAttribute temperatureAttr = attributeMap.get("20200E");
            uSDKDeviceAttribute modelAttr = attributeMap.get("20200D");
            uSDKDeviceAttribute fanSpeedAttr = attributeMap.get("20200F");
            uSDKDeviceAttribute powerAttr = attributeMap.get("202002");
            this.activity.indoorTempView.setText(temperatureAttr.getAttrvalue());
            this.activity.modelView.setModel(AirConditionerHelper.getModelName(this.activity.context, modelAttr.getAttrvalue()));
            this.activity.fanSpeedView.setText(AirConditionerHelper.getFanSpeedName(this.activity.context, fanSpeedAttr.getAttrvalue()));
            this.activity.fanSpeedPicker.selectItem(AirConditionerHelper.getFanSpeedName(this.activity.context, fanSpeedAttr.getAttrvalue()));
            if (powerAttr.getAttrvalue().equals("202002")) {
                this.activity.powerImage.setImageResource(R.drawable.turn_on);
                this.activity.temperatureView.setText(temperatureAttr.getAttrvalue() + this.activity.context.getString(R.string.temperature_unit));
            } else {
                this.activity.powerImage.setImageResource(R.drawable.close);
                this.activity.temperatureView.setText(temperatureAttr.getAttrvalue() + this.activity.context.getString(R.string.temperature_unit));
            }

            this.activity.data.setMac(this.activity.mac);
            this.activity.data.setPowerOn(AirConditionerHelper.isDeviceFlagOn(powerAttr.getAttrvalue()));
            this.activity.data.setModel(modelAttr.getAttrvalue());
            this.activity.data.setFanSpeed(fanSpeedAttr.getAttrvalue());
            this.activity.data.setIndoorTemperature(temperatureAttr.getAttrvalue());
            AirConditionerHelper.saveAirConditionerData(this.activity.data);
            this.activity.setting.setModelSetting(modelAttr.getAttrvalue());
            this.activity.setting.setFanSpeedSetting(fanSpeedAttr.getAttrvalue());
            AirConditionerHelper.saveAirConditionerSetting(this.activity.setting);
        } else {
            this.activity.onlineIndicator.setOnline(false);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchAttributeMap((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        updateViews((HashMap<String, uSDKDeviceAttribute>) o);
    }
}
