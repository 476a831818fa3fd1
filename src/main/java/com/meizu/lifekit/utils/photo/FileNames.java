/*
 * String helpers that take the last path segment and its extension, turning null or empty input
 * into an empty string.
 */
package com.meizu.lifekit.utils.photo;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class FileNames {
    private static DecimalFormat FORMAT = new DecimalFormat("#.##");

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String trim = path;
        // strip a trailing slash before taking the last path segment
        if (trim.endsWith("/")) {
            int index = trim.lastIndexOf("/");
            if (index >= 0 || index < trim.length()) {
                trim = trim.substring(0, index);
            }
        }
        // Example: /sdcard/DCIM/a.jpg gives a.jpg, and /sdcard/DCIM/ gives DCIM; a name with no
        // slash is returned whole.
        int startIndex = trim.lastIndexOf("/");
        if (startIndex != -1) {
            trim = trim.substring(startIndex + 1);
        }
        return trim;
    }

    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            String fileName = getFileName(path);
            int index;
            String extension = "";
            // The dot must come after the first character and before the last, so .nomedia and a.
            // give an empty extension, while a.b.JPG gives JPG with its case kept.
            return ((index = fileName.lastIndexOf(".")) > 0 && index != fileName.length() - 1) ? fileName.substring(index + 1) : extension;
        }
    }
}
