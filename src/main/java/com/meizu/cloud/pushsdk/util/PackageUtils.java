package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.Intent;

public class PackageUtils {
    public static boolean hasNotificationService(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, "com.meizu.cloud.pushsdk.NotificationService");
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }
}
