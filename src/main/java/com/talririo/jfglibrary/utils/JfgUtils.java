package com.talririo.jfglibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class JfgUtils {

    /** 0 简体中文, 1 英文/繁体, 2 俄文 */
    public static int getLanguageType(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.getLanguage().endsWith("zh")) {
            return "cn".equals(locale.getCountry().toLowerCase()) ? 0 : 1;
        }
        return locale.getLanguage().endsWith("ru") ? 2 : 1;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
