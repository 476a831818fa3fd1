/*
 * Blank means null, empty, or only characters that trim strips, such as spaces.
 */
package com.alibaba.sdk.android.login.util;

public final class StringUtils {
    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }
}
