/*
 * Drives the device setup steps as a message loop on a background looper. 24577 clears the state,
 * 24578 polls for the device's address and identity, 24579 pushes the wifi credentials, and 24580
 * binds the device to the account. Each step re-posts its own message with a delay until its
 * precondition holds. The fields of KanjiaWangWifiActivity are therefore shared between this
 * thread, the UDP callbacks and the wifi receiver.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meizu.lifekit.utils.common.Logger2;

class ConfigHandler extends Handler {

    final KanjiaWangWifiActivity activity;

    /**
     * Runs on the activity's HandlerThread looper, so the sleep below does not block the UI
     * thread.
     */
    ConfigHandler(KanjiaWangWifiActivity kanjiaActivity, Looper looper) {
        super(looper);
        activity = kanjiaActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int whatcode = msg.what;
        switch (whatcode) {

            // reset state, then start pinging the device
            case 24577:
                activity.resetState();
                activity.handler.sendEmptyMessageDelayed(24578, 300);
                break;
            // ping the device until its cid and mac are known
            case 24578:
                Logger2.debug(KanjiaWangWifiActivity.TAG, "mIp == " + activity.deviceIp);
                // deviceIp is filled by WifiStateReceiver when wifi connects; until then this
                // checks again every second.
                if (TextUtils.isEmpty(activity.deviceIp)) {
                    activity.handler.sendEmptyMessageDelayed(24578, 1000);
                } else {
                    activity.pingDevice(activity.deviceIp);
                    // Short pause between the two UDP queries sent to the same address.
                    SystemClock.sleep(20);
                    activity.fpingDevice(activity.deviceIp);

                    // Replies arrive through callbacks, so this check sees values from earlier
                    // rounds. Polling repeats every 100 ms until both cid and mac are non-empty.
                    if (!TextUtils.isEmpty(activity.deviceCid) &&
                            !TextUtils.isEmpty(activity.deviceMac)) {
                        break;
                    } else {
                        activity.handler.sendEmptyMessageDelayed(24578, 100);
                    }
                }

                break;

            // send the wifi configuration to the device
            case 24579:
                activity.configDevice();
                break;
            // bind the device once logged in
            case 24580:
                // Binding needs a logged-in session; without one this retries every two seconds.
                if (activity.jfgCommand.isLogined()) {
                    activity.bindDevice(activity.deviceCid);
                } else {
                    activity.handler.sendEmptyMessageDelayed(24580, 2000);
                }
                break;

            default:
                break;
        }
    }
}
