package com.meizu.cloud.pushsdk.util;

import android.content.Context;

import com.meizu.nebula.util.Logger;

/** Push receipt/click statistics: logged only (no statistics service here). */
public class StatisticsUtil {
    public static void onMessageReceived(Context context, String packageName, String taskId) {
        Logger.i("StatisticsUtil", "received " + packageName + " " + taskId);
    }

    public static void onNotificationClicked(Context context, String packageName, String taskId) {
        Logger.i("StatisticsUtil", "clicked " + packageName + " " + taskId);
    }
}
