/*
 * device2.StringByteUtils under the names the callers use.
 */
package com.meizu.lifekit.utils.common;

public class StringByteUtils extends com.meizu.lifekit.utils.device2.StringByteUtils {

    public static int getByteLength(String s) {
        return getDisplayWidth(s);
    }

    public static int getLength(String s) {
        return getDisplayWidth(s);
    }

    public static int byteLength(String s) {
        return getDisplayWidth(s);
    }
}
