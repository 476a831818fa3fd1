/* Stand-in for a provisioning mode of the Alink Wi-Fi provisioning SDK (device protocol, not served): keeps its state only. */
package com.aliyun.alink.business.provision.alisolution.p2p;

import android.content.Context;

public class P2pProvision {
    private static P2pProvision instance;
    private String extra;
    private boolean running;

    public static synchronized P2pProvision getInstance() {
        if (instance == null) {
            instance = new P2pProvision();
        }
        return instance;
    }

    public void prepare(Context context, String extra) {
        this.extra = extra;
    }

    public void start(Context context, String ssid, String password) {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
