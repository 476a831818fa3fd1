/*
 * Reads the device's attribute map on a background thread after a delay, then shows it on the
 * activity on the UI thread. doInBackground sleeps for delay ms. It returns the map only if the
 * activity still exists and its device is STATUS_READY; otherwise it returns null. With a map,
 * onPostExecute marks the menu connected, fills the views from nine attribute codes, and saves the
 * readings and the settings through AirCubeHelper. With null, it marks the menu disconnected and
 * shows the last AirCubeData row saved for the mac instead. Both paths finish by setting the title
 * from the stored nickname.
 */
package com.meizu.lifekit.devices.haier;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.AirCubeData;
import com.meizu.lifekit.utils.device.AirConditionerHelper;
import com.meizu.lifekit.utils.device.AirCubeHelper;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 视图加载属性任务
 */
class AttributeLoadTask extends AsyncTask<Void, Void, HashMap<String, uSDKDeviceAttribute>> {

    /**
     * Held weakly so that a slow task does not keep a closed activity in memory; both callbacks
     * check it for null.
     */
    private WeakReference<AirCubeActivity> activityRef;

    /**
     * Milliseconds to wait before reading, so the device can settle, for example after a command.
     */
    private long delay;

    public AttributeLoadTask(AirCubeActivity activity, long delay) {
        activityRef = new WeakReference<AirCubeActivity>(activity);
        this.delay = delay;
    }

    @Override
    protected HashMap<String, uSDKDeviceAttribute> doInBackground(Void... params) {
        try {
            // An interrupt only shortens the wait; it is logged and the read still goes ahead.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Log.e(AirCubeActivity.TAG, e.getMessage());
        }
        AirCubeActivity activity = activityRef.get();
        // A null device or any status other than STATUS_READY gives null, which sends
        // onPostExecute down the cached-data path.
        if (activity != null && activity.device != null &&
                activity.device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            return activity.device.getAttributeMap();
        }
        return null;
    }

    @Override
    protected void onPostExecute(HashMap<String, uSDKDeviceAttribute> attributeMap) {
        super.onPostExecute(attributeMap);
        AirCubeActivity activity = activityRef.get();
        if (activity != null) {
            // Null here means the activity was gone during the read, or the device was missing or
            // not ready.
            if (attributeMap != null) {

                activity.airCubeMenu.updateMenu(true);

                uSDKDeviceAttribute airQualityAttr = attributeMap.get("62100a");

                uSDKDeviceAttribute modeAttr = attributeMap.get("221003");

                uSDKDeviceAttribute powerAttr = attributeMap.get("221001");

                uSDKDeviceAttribute pm25Attr = attributeMap.get("62100b");

                uSDKDeviceAttribute temperatureAttr = attributeMap.get("621007");

                uSDKDeviceAttribute humidityAttr = attributeMap.get("621008");

                uSDKDeviceAttribute fanSpeedAttr = attributeMap.get("221004");

                uSDKDeviceAttribute humiditySettingAttr = attributeMap.get("221005");

                uSDKDeviceAttribute switchAttr = attributeMap.get("221008");


                // From here on, every getAttrvalue call expects all nine keys to be present in the
                // map.
                String airQuality = AirCubeHelper.getAirQualityName(activity, airQualityAttr.getAttrvalue());
                UsageStatsProxy.getInstance(activity, true).onEvent("getAirCubeAirQuality", AirCubeActivity.TAG, airQuality);

                activity.modelTitleView.setText(AirCubeHelper.getModeName(activity, modeAttr.getAttrvalue()));
                activity.humidityTitleView.setText(AirCubeHelper.getHumidityText(activity, humiditySettingAttr.getAttrvalue()));
                activity.fanSpeedTitleView.setText(AirCubeHelper.getFanSpeedName(activity, fanSpeedAttr.getAttrvalue()));
                // The sleep switch is checked and fully opaque only when attribute 221008 equals
                // "321001"; any other value unchecks it and fades it to half opacity.
                if (switchAttr.getAttrvalue().equals("321001")) {
                    activity.sleepSwitch.setChecked(true);
                    activity.sleepSwitch.setAlpha(1.0f);
                } else {
                    activity.sleepSwitch.setChecked(false);
                    activity.sleepSwitch.setAlpha(0.5f);
                }


                // The close button shows turn_on only when attribute 221001 holds "221001"; any
                // other value shows close.
                if (powerAttr.getAttrvalue().equals("221001")) {
                    activity.closeButton.setImageResource(R.drawable.turn_on);
                } else {
                    activity.closeButton.setImageResource(R.drawable.close);
                }


                String temp = temperatureAttr.getAttrvalue();
                activity.airQualityLevelView.setText(activity.getString(R.string.air_quality) + " "
                        + AirCubeHelper.getAirQualityName(activity, airQualityAttr.getAttrvalue()));

                activity.airQualityLevelView.setVisibility(View.VISIBLE);
                activity.airQualityUnitView.setVisibility(View.VISIBLE);

                activity.airQualityValueView.setText(AirCubeHelper.getSensorValue(airQualityAttr.getAttrvalue()));

                // The displayed temperature drops everything from the first dot, while the stored
                // one keeps one decimal digit. For example, "23.56" shows as "23" and is saved as
                // "23.5". The stored form expects at least one digit after the dot.
                int index = temp.indexOf(".");

                activity.temperatureView.setText((index < 0 ? temp : temp.substring(0, index)) + activity.getString(R.string.temperature_unit));

                activity.pm25View.setText(pm25Attr.getAttrvalue());

                activity.humidityView.setText(humidityAttr.getAttrvalue());

                activity.humidityUnitView.setVisibility(View.VISIBLE);

                // cubeData is a single object the activity reuses, so each load overwrites its
                // fields before saving it.
                activity.cubeData.setMac(activity.deviceMac);
                activity.cubeData.setPowerOn(AirConditionerHelper.isDeviceFlagOn(powerAttr.getAttrvalue()));
                activity.cubeData.setAirQuality(airQualityAttr.getAttrvalue());
                activity.cubeData.setTemperature(index < 0 ? temp : temp.substring(0, index + 2));
                activity.cubeData.setHumidity(humidityAttr.getAttrvalue());
                activity.cubeData.setPm2_5(pm25Attr.getAttrvalue());

                AirCubeHelper.saveAirCubeData(activity.cubeData);

                // The mode, target humidity and fan speed read from the device are saved as well,
                // so the settings screen can show them when the device is offline.
                activity.cubeSetting.setModelSetting(modeAttr.getAttrvalue());
                activity.cubeSetting.setHumditySetting(humiditySettingAttr.getAttrvalue());
                activity.cubeSetting.setFanSpeedSetting(fanSpeedAttr.getAttrvalue());
                AirCubeHelper.saveAirCubeSetting(activity.cubeSetting);

            } else {
                // Offline path: the menu is marked disconnected and the power button falls back to
                // the off image.
                activity.airCubeMenu.updateMenu(false);
                activity.closeButton.setImageResource(R.drawable.close);

                //这里是从数据库中查询出来的设置的数据

                List<AirCubeData> airCubeDataNew = DataSupport.where("mac=?", activity.deviceMac).find(AirCubeData.class);
                if (!airCubeDataNew.isEmpty()) {
                    AirCubeData data = airCubeDataNew.get(0);
                    activity.temperatureView.setText(data.getTemperature() + activity.getString(R.string.temperature_unit));
                    activity.pm25View.setText(data.getPm2_5());
                    activity.humidityView.setText(data.getHumidity());
                    // The saved air quality is shown through getPmValue here, while the live path
                    // uses getSensorValue for the same view.
                    activity.airQualityValueView.setText(AirCubeHelper.getPmValue(data.getAirQuality()));
                    activity.airQualityLevelView.setText(activity.getString(R.string.air_quality) + " "
                            + AirCubeHelper.getAirQualityName(activity, data.getAirQuality()));
                    activity.airQualityUnitView.setVisibility(View.VISIBLE);
                } else {
                    //没有保存的数据
                    activity.closeButton.setImageResource(R.drawable.close);
                }
            }
            // A null or empty nickname falls back to the default device name.
            String nickname = activity.loadDeviceNickname();
            if (nickname != null && !nickname.equals(""))
                activity.setTitleText(nickname);
            else {
                activity.setTitleRes(R.string.air_cube_name);
            }
        }
    }
}
