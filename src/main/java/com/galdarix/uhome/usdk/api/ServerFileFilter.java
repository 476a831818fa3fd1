/*
 * Filename filter that accepts any name containing uSDKServer anywhere, case-sensitively; the
 * directory argument and the held manager are not used.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

class ServerFileFilter implements FilenameFilter {

    final uSDKManager manager;

    ServerFileFilter(uSDKManager usdkmanager) {
        this.manager = usdkmanager;
    }

    public boolean isServerLogFile(String s) {
        boolean flag = false;
        // Null or empty names are rejected before contains is called.
        if (TextUtils.isEmpty(s)) {
            return flag;
        } else {
            flag = s.contains("uSDKServer");
            return flag;
        }
    }

    @Override
    public boolean accept(File file, String s) {
        return isServerLogFile(s);
    }

}
