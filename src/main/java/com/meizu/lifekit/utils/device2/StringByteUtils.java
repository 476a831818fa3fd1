/*
 * Measures string width in display columns; a null string measures 0.
 */
package com.meizu.lifekit.utils.device2;

/**
 * 计算字符串显示宽度：ASCII字符计1，其他字符计2
 */
public class StringByteUtils {

    /**
     * 获取字符串显示长度
     */
    public static int getDisplayWidth(String s) {
        int leng = 0;
        if (s != null) {
            char[] chars = s.toCharArray();
            int display = 0;
            // A character outside the Basic Multilingual Plane is two surrogate chars and so
            // counts 4; for example, "a中" has width 3.
            for (int i = 0; i < chars.length; i++) {
                display++;
                if (!isAsciiChar(chars[i])) {
                    display++;
                }
            }
            leng = display;
        }
        return leng;
    }

    private static boolean isAsciiChar(char c) {
        // char is unsigned, so c / 128 is 0 exactly when c is below 128.
        if (c / 128 == 0) {
            return true;
        } else {
            return false;
        }
    }
}
