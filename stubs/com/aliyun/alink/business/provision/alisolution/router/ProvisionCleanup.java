/* Stand-in for a provisioning mode of the Alink Wi-Fi provisioning SDK (device protocol, not served): keeps its state only. */
package com.aliyun.alink.business.provision.alisolution.router;

public class ProvisionCleanup {
    private static ProvisionCleanup instance;

    public static synchronized ProvisionCleanup getInstance() {
        if (instance == null) {
            instance = new ProvisionCleanup();
        }
        return instance;
    }

    public void stop() {
    }
}
