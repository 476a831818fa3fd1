/*
 * Holds the shared state of one soft-AP provisioning run in a process-wide singleton. start
 * records the target network, password and SSID prefix, creates the WifiController on first use
 * and launches SoftApSwitchTask on a new thread. That task reads these fields and writes the found
 * soft-AP SSID back. stop clears the running flag that the task's loops poll, then moves the phone
 * back to the target network. A start call while a run is active does nothing.
 */
package com.aliyun.alink.business.provision.alisolution.softap;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;

import com.aliyun.alink.business.provision.alisolution.WifiController;

import java.util.HashMap;
import java.util.Map;

public final class SoftApProvision {

    private static SoftApProvision instance;

    public static SoftApProvision getInstance() {
        if (instance == null)
            instance = new SoftApProvision();
        return instance;
    }

    private SoftApProvision() {
    }

    /**
     * Volatile so that a stop() made on any thread is seen by the polling loops on the task's
     * thread.
     */
    volatile boolean running = false;
    private boolean paused = false;
    WifiController wifiController;


    String targetSsid;
    String password;
    String ssidPrefix;
    String softApSsid;
    boolean softApFound = false;
    Map statusMap = new HashMap();

    public final void start(Context context, String targetSsid, String password, String ssidPrefix) {
        if (running) {
            return;
        }
        if (wifiController == null) {
            wifiController = new WifiController(context);
        }
        running = true;
        softApFound = false;
        paused = false;
        this.targetSsid = targetSsid;
        this.password = password;
        this.ssidPrefix = ssidPrefix;
        new Thread(new SoftApSwitchTask(this)).start();
    }

    public final void stop() {
        this.running = false;
        reconnectTarget();
    }

    // Reconnects to the target network if the device is not on it.
    public final void reconnectTarget() {
        wifiController.openWifi();
        WifiInfo wifiInfo = wifiController.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        // The quoted and bare forms both count as the target: for targetSsid home, both "home" and
        // home match.
        boolean notTargetWifi = !ssid.equals("\"" + targetSsid + "\"")
                && !ssid.equals(targetSsid);
        if (notTargetWifi) {
            WifiConfiguration config = wifiController.findConfiguration(targetSsid);
            if (config != null) {
                wifiController.connect(config);
            }
        }
    }

}
