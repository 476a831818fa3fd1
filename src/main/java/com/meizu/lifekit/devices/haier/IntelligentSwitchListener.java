/*
 * Handles toggles of the auto-temperature switch. A toggle takes effect only when the network is
 * available and the device controller is ready. Turning it on also requires the location service
 * to be enabled and a position row to exist for this MAC. The outcome is stored as the string
 * "true" or "false" in intelligentStatus, together with the current distance. Every refused path
 * leaves the switch unchecked at alpha 0.5, and a successful enable shows it checked at alpha 0.8.
 */
package com.meizu.lifekit.devices.haier;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.device.location.LocationServiceHelper;

import java.util.List;

import org.litepal.crud.DataSupport;

class IntelligentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AirConditionerSettingActivity activity;

    IntelligentSwitchListener(AirConditionerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position rows are fetched before the network check, so the size is logged even when
        // the toggle is refused.
        List<HaierDevicePosition> airConditionList = DataSupport.where("mac=?",
                activity.deviceMac).find(HaierDevicePosition.class);
        Log.d(AirConditionerSettingActivity.TAG, "Checked airConditionList.size= " + airConditionList.size());

        if (NetworkUtil.isNetworkAvailable(activity.context) && activity.deviceController.isReady()) {
            //开关按钮必须在联网状态下进行操作
            if (isChecked) {
                //未开启时请求开启;否则根据数据库中该设备的位置记录更新状态
                if (!LocationServiceHelper.getInstance(activity.getApplicationContext()).isEnabled()) {
                    // The listener only asks for the location service to be enabled and turns the
                    // switch back off. The user must toggle again once the service is on.
                    LocationServiceHelper.getInstance(activity.getApplicationContext()).requestEnable(activity);
                    activity.autoTemperatureSwitch.setChecked(false);
                    activity.autoTemperatureSwitch.setAlpha((float) 0.5);
                } else {
                    //数据库中存在该设备的位置记录，将状态更新为true
                    if (!airConditionList.isEmpty()) {
                        HaierDevicePosition home = airConditionList.get(0);
                        home.setIntelligentStatus("true");
                        // The distance is taken from the label shown by DistancePicker2 and can be
                        // null if no recognised label is displayed.
                        home.setDistance(activity.distanceClickTask.getDistance());
                        home.updateAll("mac=?", activity.deviceMac);
                        activity.autoTemperatureSwitch.setChecked(true);
                        activity.autoTemperatureSwitch.setAlpha((float) 0.8);
                    } else {
                        //数据库中不存在该设备的位置记录
                        activity.autoTemperatureSwitch.setChecked(false);
                        activity.autoTemperatureSwitch.setAlpha((float) 0.5);
                        Toast.makeText(activity, R.string.remote_function_can_not_be_used, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (!airConditionList.isEmpty()) {
                // Turning the switch off writes "false" only when a row exists. Without a row
                // nothing is stored and the switch is left as it is.
                HaierDevicePosition home = airConditionList.get(0);
                home.setIntelligentStatus("false");
                home.setDistance(activity.distanceClickTask.getDistance());
                home.updateAll("mac=?", activity.deviceMac);
                activity.autoTemperatureSwitch.setChecked(false);
                activity.autoTemperatureSwitch.setAlpha((float) 0.5);
            }
        }else{
            // When offline or the controller is not ready, the switch is forced off in either
            // direction and a failure toast is shown.
            activity.autoTemperatureSwitch.setChecked(false);
            activity.autoTemperatureSwitch.setAlpha((float) 0.5);
            Toast.makeText(activity.context, R.string.operate_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
