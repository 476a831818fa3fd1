/* Stand-in for a provisioning mode of the Alink Wi-Fi provisioning SDK (device protocol, not served): keeps its state only. */
package com.aliyun.alink.business.provision.alisolution.router;

public class RouterProvision {
    private static RouterProvision instance;
    private boolean running;

    public static synchronized RouterProvision getInstance() {
        if (instance == null) {
            instance = new RouterProvision();
        }
        return instance;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
