/*
 * Maps a file name to a MIME type through the platform MimeTypeMap using the lowercased extension,
 * so IMG.JPG and img.jpg match the same entry.
 */
package com.meizu.lifekit.utils.photo;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeUtils {
    public static String getMimeType(String fileName) {
        String mimeType = null;
        String suffix = FileNames.getFileExtension(fileName);
        if (!TextUtils.isEmpty(suffix)) {
            MimeTypeMap typeMap = MimeTypeMap.getSingleton();
            mimeType = typeMap.getMimeTypeFromExtension(suffix.toLowerCase());
        } else {
            mimeType = "application/mz-octet-stream";
        }
        // Never returns null: a missing or unknown extension yields application/mz-octet-stream.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "application/mz-octet-stream";
        }
        return mimeType;
    }
}
