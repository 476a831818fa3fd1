/* Stand-in for the outside helper library's logger (not served): android.util.Log gated by isPrint. */
package com.lib.util.log;

public class Log {
    public static boolean isPrint = false;

    public static void verbose(String tag, String msg) {
        if (isPrint) android.util.Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (isPrint) android.util.Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (isPrint) android.util.Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (isPrint) android.util.Log.w(tag, msg);
    }
}
