/*
 * The app's logger under the level names its callers use; hands each call to device2.Logger2.
 */
package com.meizu.lifekit.utils.common;

public class Logger2 {

    public static void verbose(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logVerbose(tag, message);
    }

    public static void log(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logVerbose(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logVerbose(tag, message);
    }

    public static void debug(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logDebug(tag, message);
    }

    public static void d(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logDebug(tag, message);
    }

    public static void info(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logInfo(tag, message);
    }

    public static void warn(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logWarn(tag, message);
    }

    public static void error(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logError(tag, message);
    }

    public static void e(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logError(tag, message);
    }

    public static void logError(String tag, String message) {
        com.meizu.lifekit.utils.device2.Logger2.logError(tag, message);
    }
}
