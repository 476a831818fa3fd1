/*
 * Handles the outcome of Wi-Fi provisioning. A failure stops provisioning and shows the failure
 * view. A success parses the JSON reply, builds the home card and outlet device from the reported
 * mac and uuid, and sends a bind request with the uuid. Both paths report an addDeviceByUser usage
 * event with the device type and an isAddSuccess flag.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.View;

import com.google.gson.Gson;
import com.hf.smartlink.HFProvisonCallBack;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletDevice;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.WifiConfigResponseData;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.timing.DeviceRequestHelper;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.HashMap;
import java.util.Map;

class ProvisionResultCallback implements HFProvisonCallBack {
    final HuntKeyOutletConfigActivity activity;

    ProvisionResultCallback(HuntKeyOutletConfigActivity configActivity) {
        this.activity = configActivity;
    }

    @Override
    public void fail(String message) {
        activity.smartlinkService.stopProvison(activity.provisionCallback);
        activity.configProgressView.stopProgress();
        activity.titleText.setText(R.string.config_failed);
        activity.progressLayout.setVisibility(View.GONE);
        activity.scanFailureView.setVisibility(View.VISIBLE);
        activity.scanTips.setText(R.string.config_failed);
        Map<String, String> properties = new HashMap<>();
        properties.put("deviceType", String.valueOf(2050));
        properties.put("isAddSuccess", String.valueOf(false));
        UsageStatsProxy.getInstance(activity, true).onEvent("addDeviceByUser", HuntKeyOutletConfigActivity.logTag, properties);
    }

    @Override
    public void success(String msg) {
        // Gson maps the reply onto WifiConfigResponseData, and only its mac and uuid are read
        // afterwards.
        WifiConfigResponseData wifiConfigResponse = new Gson().fromJson(msg, WifiConfigResponseData.class);
        activity.homeCard = new NewHomeCard();
        activity.homeCard.setDeviceType(2050);
        activity.homeCard.setDeviceMac(wifiConfigResponse.getMac());
        activity.homeCard.setDeviceCategory(256);
        activity.outletDevice = new OutletDevice();
        activity.outletDevice.setMac(wifiConfigResponse.getMac());
        activity.outletDevice.setUuid(wifiConfigResponse.getUuid());
        // The bind flag is stored as the string "true", not as a boolean.
        activity.outletDevice.setBind(String.valueOf(true));
        activity.outletDevice.setType(2050);
        // The uuid is kept as pendingPassword on the activity as well as being sent in the bind
        // parameters.
        activity.pendingPassword = wifiConfigResponse.getUuid();
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("uuid", wifiConfigResponse.getUuid());
        // The bind result goes to activity.deviceListener, and provisioning is stopped right after
        // the request is issued.
        DeviceRequestHelper.bindDevice(activity.deviceListener, bindParams);
        activity.smartlinkService.stopProvison(activity.provisionCallback);
        Map<String, String> properties = new HashMap<>();
        properties.put("deviceType", String.valueOf(2050));
        // The only difference from the event in fail is this "true" value; the property keys are
        // the same.
        properties.put("isAddSuccess", String.valueOf(true));
        UsageStatsProxy.getInstance(activity, true).onEvent("addDeviceByUser", HuntKeyOutletConfigActivity.logTag, properties);
    }
}
