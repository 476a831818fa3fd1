package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class PackageUtil {
    /** The package whose MzPushService runs the push link: of the apps exposing it, the first by name. */
    public static String getServicePackageName(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent("com.meizu.cloud.pushservice.action.PUSH_SERVICE"), 0);
        String result = null;
        for (ResolveInfo info : services) {
            String pkg = info.serviceInfo.packageName;
            if (result == null || pkg.compareTo(result) < 0) {
                result = pkg;
            }
        }
        return result == null ? context.getPackageName() : result;
    }

    public static String getCurrentProcessName(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
