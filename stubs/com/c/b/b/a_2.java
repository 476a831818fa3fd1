/* Stand-in for the outside helper library's logger under its obfuscated name (not served):
 * a = printing on, b = debug, c = warning, handed on to com.lib.util.log.Log. */
package com.c.b.b;

import com.lib.util.log.Log;

public class a_2 {
    public static boolean a = false;

    public static void b(String tag, String msg) {
        if (a) Log.debug(tag, msg);
    }

    public static void c(String tag, String msg) {
        if (a) Log.warn(tag, msg);
    }
}
