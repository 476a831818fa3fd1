/*
 * Reacts to the GoodDriver box connection for ConnectSettingActivity. On success it closes the
 * progress dialog, posts code 4864 to the activity's resultHandler, opens GoodDriverActivity for
 * the device and records an add-device usage event. On failure it posts 5120, which
 * ConnectResultHandler turns into a toast. Data updates are ignored here.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.content.Intent;

import com.meizu.lifekit.devices.gooddriver.GoodDriverActivity;
import com.meizu.lifekit.devices.gooddriver.GoodDriverListener;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.HashMap;
import java.util.Map;

class GoodDriverConnectListener implements GoodDriverListener {

    final ConnectSettingActivity activity;

    GoodDriverConnectListener(ConnectSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Logger2.debug(activity.simpleName, "GoodDriver connect suc");
        activity.dismissProgressDialog();
        activity.resultHandler.sendEmptyMessage(4864);
        Intent gooddriverMainIntent = new Intent(activity, GoodDriverActivity.class);
        // The device MAC travels under the extra key good_driver_markcode, and the receiving
        // screen must read the same key.
        gooddriverMainIntent.putExtra("good_driver_markcode", activity.deviceMac);
        activity.startActivity(gooddriverMainIntent);

        // 统计代码
        Map<String, String> param = new HashMap<String, String>();
        // The usage event records device type 2305 and a successful add, under the event name
        // addDeviceByUser, with the activity name as the page.
        param.put("deviceType", String.valueOf(2305));
        param.put("isAddSuccess", String.valueOf(true));
        UsageStatsProxy.getInstance(activity, true).onEvent("addDeviceByUser", activity.simpleName, param);
    }

    @Override
    public void onStop() {
        Logger2.debug(activity.simpleName, "GoodDriver connect fail");
        // On failure this method doesn't touch the dialog; ConnectResultHandler closes it when it
        // handles 5120.
        activity.resultHandler.sendEmptyMessage(5120);
    }

    @Override
    public void onDataUpdate(GoodDriverData data) {
    }
}
