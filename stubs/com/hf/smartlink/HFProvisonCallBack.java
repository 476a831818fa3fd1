/* Stand-in for the Hi-Flying SmartLink Wi-Fi provisioning SDK (device SDK, not served): its result callback. */
package com.hf.smartlink;

public interface HFProvisonCallBack {
    void success(String msg);

    void fail(String msg);
}
