/*
 * Stand-in for the Broadlink device SDK (cn.com.broadlink networkapi, not served). Its licence
 * initialisation always refuses, and as with the real SDK left uninitialised, every device call
 * answers with an error code and no data.
 */
package cn.com.broadlink.networkapi;

import android.content.Context;

public class NetworkAPI {

    private static final String REFUSED = "{\"code\":-1,\"msg\":\"sdk license not accepted\"}";

    public NetworkAPI(Context context) {
    }

    /** Licence initialisation with userlicense/typelicense/filepath: refused. */
    public String a(String initRequest) {
        return REFUSED;
    }

    /** Cancels an EasyConfig run. */
    public String a() {
        return REFUSED;
    }

    /** Starts EasyConfig with ssid/password/gatewayaddr. */
    public String b(String easyConfigRequest) {
        return REFUSED;
    }

    /** Lists the devices found on the LAN. */
    public String c(String blackList) {
        return "{\"code\":-1,\"msg\":\"sdk license not accepted\",\"list\":[]}";
    }

    /** Pairs a device. */
    public String a(String device, int mode) {
        return REFUSED;
    }

    /** Sends device info (name, lock) to a device. */
    public String a(String device, String deviceInfo) {
        return REFUSED;
    }

    /** Sends a command (refresh, control, task settings) to a device. */
    public String b(String device, String command) {
        return REFUSED;
    }
}
