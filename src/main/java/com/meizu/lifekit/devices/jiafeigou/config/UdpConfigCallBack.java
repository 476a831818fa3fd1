/*
 * Continues setup after the device accepts the wifi config. It fills the progress bar, records an
 * add-device success event and saves the device, which also starts binding and opens the device
 * page.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.interfaces.UdpCallBack;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.HashMap;
import java.util.Map;

class UdpConfigCallBack implements UdpCallBack {
    final KanjiaWangWifiActivity activity;

    UdpConfigCallBack(KanjiaWangWifiActivity kanjiaActivity) {
        activity = kanjiaActivity;
    }

    @Override
    public void onSucceed(Object... obj) {
        Logger2.debug(KanjiaWangWifiActivity.TAG, "添加步骤完成！");
        // The progress change goes through runOnUiThread, while saveDeviceData below runs on the
        // thread that delivered this callback.
        activity.runOnUiThread(new ProgressUpdateTask(UdpConfigCallBack.this));
        Map<String, String> eventMap = new HashMap<String, String>();
        // 2817 matches the device type that saveDeviceData stores.
        eventMap.put("deviceType", String.valueOf(2817));
        eventMap.put("isAddSuccess", String.valueOf(true));
        UsageStatsProxy.getInstance(activity.context, true).onEvent("addDeviceByUser", KanjiaWangWifiActivity.TAG, eventMap);

        activity.saveDeviceData();
    }
}
