package com.talririo.jfglibrary.utils;

import android.content.Context;
import android.provider.Settings;

public class Utils {

    /** 设备标识, 用作推送 token */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
