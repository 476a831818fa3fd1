/*
 * Delivers push results to client apps by Intent. Each send* method builds an Intent scoped to the
 * target package, with the package name also added as a category, and passes it to sendIntent.
 * sendIntent starts the package's NotificationService when the device and package checks pass. If
 * the checks fail, or starting the service throws, it sends a broadcast aimed at the first
 * matching receiver. A static per-package timestamp cache is filled by getCachedTimestamp and
 * emptied on click, delete and destroy.
 */
package com.meizu.cloud.pushsdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.cloud.pushsdk.notification.MPushMessage;
import com.meizu.cloud.pushsdk.util.DeviceUtils;
import com.meizu.cloud.pushsdk.util.PackageUtils;
import com.meizu.cloud.pushsdk.util.StatisticsUtil;
import com.meizu.nebula.util.DeviceInfoFetcher;
import com.meizu.nebula.util.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BroadcastManager extends AbsManager {
    /**
     * Static and concurrent, so every caller in the process shares it; the keys are package names.
     */
    public static Map<String, Integer> timestampCache;
    public static Map<String, Integer> sessionCache;

    static {
        timestampCache = new ConcurrentHashMap();
        sessionCache = new ConcurrentHashMap();
    }

    public static int getCachedTimestamp(String pkg) {
        if (timestampCache.get(pkg) == null) {
            // The first call for a package stores the current clock cast to int, which keeps only
            // the low 32 bits of the milliseconds. Later calls return that same value until the
            // entry is removed.
            timestampCache.put(pkg, Integer.valueOf((int) System.currentTimeMillis()));
        }
        return timestampCache.get(pkg).intValue();
    }

    public static void showNotification(Context context, MPushMessage mPushMessage) {
        Intent intent = new Intent();
        intent.setPackage(mPushMessage.getPackageName());
        intent.addCategory(mPushMessage.getPackageName());
        intent.putExtra("pushMessage", mPushMessage);
        intent.putExtra("method", "notification_show");
        // The device id from DeviceInfoFetcher is attached under statistics_imei_key.
        intent.putExtra("statistics_imei_key", DeviceInfoFetcher.getDeviceId());
        sendIntent(context, intent, "com.meizu.flyme.push.intent.MESSAGE", mPushMessage.getPackageName());
    }

    public static void sendRegisterFeedback(Context context, String pkg, String pushId) {
        Intent intent = new Intent();
        intent.setPackage(pkg);
        intent.addCategory(pkg);
        intent.putExtra("registration_id", pushId);
        sendIntent(context, intent, "com.meizu.flyme.push.intent.REGISTER.FEEDBACK", pkg);
    }

    public static void sendMessage(Context context, String pkg, String message, String taskId) {
        Intent intent = new Intent();
        intent.setPackage(pkg);
        intent.addCategory(pkg);
        intent.putExtra("extra_app_push_task_Id", taskId);
        intent.putExtra("message", message);
        intent.putExtra("method", "message");
        boolean isOk = sendIntent(context, intent, "com.meizu.flyme.push.intent.MESSAGE", pkg);
        // Receipt statistics are recorded only when a task id exists and sendIntent returned true,
        // which includes the broadcast path; a thrown service start returns false and skips them.
        if (!TextUtils.isEmpty(taskId) && isOk) {
            StatisticsUtil.onMessageReceived(context, pkg, taskId);
        }
    }

    public static void dispatchMessage(Context context, String message, String pkg, String taskId, String pushType) {
        // push type "0" is shown as a notification, anything else goes to the app as a message
        if ("0".equals(pushType)) {
            showParsedMessage(context, message, pkg, taskId, pushType);
        } else {
            sendMessage(context, pkg, message, taskId);
        }
    }

    public static void sendUnregisterFeedback(Context context, String pkg, boolean supportUnregister) {
        Intent intent = new Intent();
        intent.setPackage(pkg);
        intent.addCategory(pkg);
        intent.putExtra("extra_app_is_unregister_success", supportUnregister);
        sendIntent(context, intent, "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK", pkg);
    }

    public static void handleNotificationAction(Intent intent, Context context) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            MPushMessage mPushMessage;
            if ("com.meizu.cloud.pushservice.action.privatenotification.CLICK".equals(intent.getAction())) {
                mPushMessage = (MPushMessage) intent.getSerializableExtra("pushMessage");
                // Removing the entry means the next getCachedTimestamp call for this package
                // stores a fresh value.
                timestampCache.remove(mPushMessage.getPackageName());
                Logger.i("BroadCastManager", "click mPushMessage " + mPushMessage.toString());
                Intent open = new Intent();
                open.putExtra("method", "private");
                open.putExtra("pushMessage", mPushMessage);
                open.setPackage(mPushMessage.getPackageName());
                open.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                // sendIntent calls setFlags, which replaces the flag added above with the same
                // value. The message then reaches the app with method "private" before click
                // statistics are recorded.
                sendIntent(context, open, "com.meizu.flyme.push.intent.MESSAGE", mPushMessage.getPackageName());
                StatisticsUtil.onNotificationClicked(context, mPushMessage.getPackageName(), mPushMessage.getTaskId());
            } else if ("com.meizu.clod.pushservice.action.privatenotification.DELETE".equals(intent.getAction())) {
                mPushMessage = (MPushMessage) intent.getSerializableExtra("pushMessage");
                Logger.i("BroadCastManager", "delete action " + mPushMessage);
                timestampCache.remove(mPushMessage.getPackageName());
            }
        }
    }

    public static boolean sendIntent(Context context, Intent intent, String broadcast, String packageName) {
        boolean ok = true;
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Log.i("BroadCastManager", "currrent mobile manufacturer " + Build.MANUFACTURER + " " + Build.DISPLAY);
        // The service path is taken only when both the device check and the package check pass;
        // the explicit class name points the Intent straight at the package's NotificationService.
        if (DeviceUtils.isSupportedDevice() && PackageUtils.hasNotificationService(context, packageName)) {
            if (!TextUtils.isEmpty(broadcast)) {
                intent.setAction(broadcast);
            }
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
                intent.setClassName(packageName, "com.meizu.cloud.pushsdk.NotificationService");
            }
            // The same Intent object goes to the fallback below, so a broadcast sent after a
            // failed start still carries command_type.
            intent.putExtra("command_type", "reflect_receiver");
            try {
                Logger.i("BroadCastManager", "start notification service" + intent);
                context.startService(intent);
            } catch (Exception e) {
                Logger.i("BroadCastManager", "start notification service error info " + e.getMessage());
                // Falls back to a broadcast and reports false, while the else branch's broadcast
                // reports true, so callers can tell a thrown service start apart.
                sendBroadcastIntent(context, intent, broadcast, packageName);
                ok = false;
            }
        } else {
            Logger.i("BroadCastManager", "no support send notification start send broadcast");
            sendBroadcastIntent(context, intent, broadcast, packageName);
        }
        return ok;
    }

    public static String findReceiverClassName(Context context, String broadcast, String packageName) {
        if (!TextUtils.isEmpty(broadcast) && !TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(broadcast);
            intent.setPackage(packageName);
            // When several receivers match, the first listed one wins. With no receiver declared
            // for the action in that package, the result is null.
            List infos = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            if (infos != null && infos.size() > 0) {
                return ((ResolveInfo) infos.get(0)).activityInfo.name;
            }
        }
        return null;
    }

    private static void sendBroadcastIntent(Context context, Intent intent, String broadcast, String packageName) {
        if (!TextUtils.isEmpty(broadcast)) {
            intent.setAction(broadcast);
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        String className = findReceiverClassName(context, broadcast, packageName);
        // An explicit class is set only when a receiver was found; otherwise the broadcast relies
        // on action and package alone.
        if (!TextUtils.isEmpty(className)) {
            intent.setClassName(packageName, className);
        }
        context.sendBroadcast(intent);
    }

    private static void showParsedMessage(Context context, String msgExt, String pkg, String taskId, String pushType) {
        // MPushMessage.parsePushMessage turns the raw extension text, package and task id into the
        // message that showNotification sends.
        showNotification(context, MPushMessage.parsePushMessage(pushType, msgExt, pkg, taskId));
    }

    protected BroadcastManager() {
        // Passing null keeps the default TAG "AbsManager".
        super(null);
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        // Only timestampCache is cleared; sessionCache keeps its entries.
        timestampCache.clear();
    }
}
