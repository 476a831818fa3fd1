/*
 * Timer task that retries joining a network: each run increments the activity's timeoutCounter and
 * asks the connector to join a configuration built from ssid, password and security.
 */
package com.meizu.lifekit.devices.mehome;

import android.util.Log;

import java.util.TimerTask;

class WifiConnectTimerTask extends TimerTask {
    final MeHomeWifiConfigActivity activity;
    String ssid;
    String password;
    int security;
	
     WifiConnectTimerTask(MeHomeWifiConfigActivity activity, String ssid, String pwd, int sec) {
        super();
        this.ssid = "";
        this.password = "";
        security = 3;
        this.activity = activity;
        this.ssid = ssid;
        password = pwd;
        security = sec;
     }


	@Override
	public void run() {
        // The counter lives on the activity rather than the task, so a new task keeps counting
        // from the current value.
        activity.timeoutCounter++;
        Log.e(MeHomeWifiConfigActivity.TAG, (new StringBuilder("----MyTimerTask is run Num: ")).append(String.valueOf(activity.timeoutCounter)).toString());

        try {
            // 超过两次后先重启Wi-Fi,再连接一次并结束任务
            if (activity.timeoutCounter > 2) {
            	// With the counter starting at 0, runs 1 and 2 only connect, while run 3 turns
            	// Wi-Fi off and on, connects once more and cancels.
            	activity.connector.disableWifi();
            	Thread.sleep(1200L);
            	activity.connector.enableWifi();
                activity.connector.connectNetwork(activity.connector.createConfiguration(ssid, password, security));
                this.cancel();
                return;
            }
            activity.connector.connectNetwork(activity.connector.createConfiguration(ssid, password, security));

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
