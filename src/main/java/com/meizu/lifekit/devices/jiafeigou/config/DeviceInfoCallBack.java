/*
 * Receives the reply to pingDevice and stores the reported cid in the activity, where
 * ConfigHandler and configDevice poll for it.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.interfaces.UdpCallBack;
import com.meizu.lifekit.utils.common.Logger2;

class DeviceInfoCallBack implements UdpCallBack {
    final KanjiaWangWifiActivity activity;

    DeviceInfoCallBack(KanjiaWangWifiActivity kanjiaActivity) {
        activity = kanjiaActivity;
    }

    @Override
    public void onSucceed(Object... obj) {

        activity.deviceCid = (String) obj[0];
        // The second value is unboxed as a long and only logged; any other boxed type would throw
        // ClassCastException.
        long netAdd = (long) obj[1];
        Logger2.info(KanjiaWangWifiActivity.TAG, "net = " + netAdd);
    }
}
