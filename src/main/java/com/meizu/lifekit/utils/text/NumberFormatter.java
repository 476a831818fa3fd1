/*
 * Shortens a float's decimal text for display.
 */
package com.meizu.lifekit.utils.text;

public class NumberFormatter {
    private static final String TAG = SystemTypes.class.getSimpleName();

    public static String truncate(float value) {
        String fVal = String.valueOf(value);
        // Text of five characters or fewer is returned as is. Otherwise, if the point is at index
        // 4 or later, "12345.6" becomes "12345"; if not, the first five characters are kept, so
        // "3.14159" becomes "3.141".
        if (fVal.length() > 5 && fVal.contains(".")) {
            int pos = fVal.indexOf(".");
            if (pos >= 4) {
                fVal = fVal.substring(0, pos);
            } else {
                fVal = fVal.substring(0, 5);
            }
        }
        return fVal;
    }
}
