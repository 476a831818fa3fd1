/* Stand-in for CookieHelper, an addition of the patched Volley the app was built with (stock Volley 1.2.1 lacks it). */
package com.android.volley.toolbox;

import java.util.Map;

public class CookieHelper {

    /** The Set-Cookie value of a response's headers (name matched without case), or null. */
    public static String getCookieInfo(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
