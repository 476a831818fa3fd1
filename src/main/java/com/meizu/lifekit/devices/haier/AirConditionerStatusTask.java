/*
 * Fetches the air conditioner's attribute map off the UI thread after a delay, then shows and
 * stores it on the UI thread. doInBackground sleeps for delayMillis and returns the map only when
 * the device exists and is in STATUS_READY; otherwise it returns null. onPostExecute passes the
 * result to updateViews. With a map, updateViews fills the temperature, mode, fan speed and power
 * views and saves data and settings; with null, it disables the menu.
 */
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
            // An interrupted sleep is only logged, so the status is still read, just sooner.
            Thread.sleep(this.delayMillis);
        } catch (InterruptedException e) {
            Log.e(AirConditionerActivity.TAG, e.getMessage());
        }

        return this.activity.device != null && this.activity.device.getStatus() == uSDKDeviceStatusConst.STATUS_READY ? this.activity.device.getAttributeMap() : null;
    }

    protected void updateViews(HashMap<String, uSDKDeviceAttribute> attributeMap) {
        // Calls AsyncTask's own onPostExecute directly rather than the override below, so there is
        // no recursion.
        super.onPostExecute(attributeMap);
        if (attributeMap != null) {
            this.activity.statusHelper.updateMenu(true);
            // These keys match the commands AirConditionerHandler sends: 20200E is set through
            // setAttr20200E and 20200F through setAttr20200F.
            uSDKDeviceAttribute temperatureAttr = attributeMap.get("20200E");
            uSDKDeviceAttribute modelAttr = attributeMap.get("20200D");
            uSDKDeviceAttribute fanSpeedAttr = attributeMap.get("20200F");
            uSDKDeviceAttribute powerAttr = attributeMap.get("202002");
            this.activity.temperatureText.setText(temperatureAttr.getAttrvalue());
            this.activity.modelSelector.selectModel(AirConditionerHelper.getModelName(this.activity.activity, modelAttr.getAttrvalue()));
            this.activity.fanSpeedTitle.setText(AirConditionerHelper.getFanSpeedName(this.activity.activity, fanSpeedAttr.getAttrvalue()));
            this.activity.fanSpeedTask.selectItem(AirConditionerHelper.getFanSpeedName(this.activity.activity, fanSpeedAttr.getAttrvalue()));
            // A power value equal to "202002" shows the turn_on image, and any other value shows
            // close. Both branches write the same temperature text with the unit appended.
            if (powerAttr.getAttrvalue().equals("202002")) {
                this.activity.closeButton.setImageResource(R.drawable.turn_on);
                this.activity.indoorTemperatureText.setText(temperatureAttr.getAttrvalue() + this.activity.activity.getString(R.string.temperature_unit));
            } else {
                this.activity.closeButton.setImageResource(R.drawable.close);
                this.activity.indoorTemperatureText.setText(temperatureAttr.getAttrvalue() + this.activity.activity.getString(R.string.temperature_unit));
            }

            // The saved records mirror what was just shown, so the stored mode and fan speed match
            // the screen. macAddress ties the data row to this device.
            this.activity.airConditionerData.setMac(this.activity.macAddress);
            this.activity.airConditionerData.setPowerOn(AirConditionerHelper.isDeviceFlagOn(powerAttr.getAttrvalue()));
            this.activity.airConditionerData.setModel(modelAttr.getAttrvalue());
            this.activity.airConditionerData.setFanSpeed(fanSpeedAttr.getAttrvalue());
            this.activity.airConditionerData.setIndoorTemperature(temperatureAttr.getAttrvalue());
            AirConditionerHelper.saveAirConditionerData(this.activity.airConditionerData);
            this.activity.airConditionerSetting.setModelSetting(modelAttr.getAttrvalue());
            this.activity.airConditionerSetting.setFanSpeedSetting(fanSpeedAttr.getAttrvalue());
            AirConditionerHelper.saveAirConditionerSetting(this.activity.airConditionerSetting);
        } else {
            this.activity.statusHelper.updateMenu(false);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchAttributeMap();
    }

    @Override
    protected void onPostExecute(Object o) {
        updateViews((HashMap<String, uSDKDeviceAttribute>) o);
    }
}
