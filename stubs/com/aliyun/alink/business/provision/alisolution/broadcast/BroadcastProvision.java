/* Stand-in for a provisioning mode of the Alink Wi-Fi provisioning SDK (device protocol, not served): keeps its state only. */
package com.aliyun.alink.business.provision.alisolution.broadcast;

public class BroadcastProvision {
    private static BroadcastProvision instance;
    private boolean stopped = true;
    private String ssid;
    private String password;

    public static synchronized BroadcastProvision getInstance() {
        if (instance == null) {
            instance = new BroadcastProvision();
        }
        return instance;
    }

    public void prepare() {
        ssid = null;
        password = null;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void start(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public void stop() {
        stopped = true;
        ssid = null;
        password = null;
    }
}
