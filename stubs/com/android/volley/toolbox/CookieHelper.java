/* Stand-in for CookieHelper, an addition of the patched Volley the app was built with (stock Volley 1.2.1 lacks it). */
package com.android.volley.toolbox;

import java.util.Map;

public class CookieHelper {

    /**
     * The Set-Cookie value of a response's headers (name matched without case), or "" for none: the app keeps
     * "no session cookie" as "" (AppConfig.getCookie's default), signs such requests and sends it as the Cookie header.
     */
    public static String getCookieInfo(Map<String, String> headers) {
        if (headers == null) {
            return "";
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return "";
    }
}
