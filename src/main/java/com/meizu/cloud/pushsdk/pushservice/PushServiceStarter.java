/*
 * Starts MzPushService, but only in the app whose package name equals the one PackageUtil reports
 * as the push service host. run() builds a START intent, and startPushService makes that intent
 * explicit for MzPushService before starting it.
 */
package com.meizu.cloud.pushsdk.pushservice;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.util.PackageUtil;
import com.meizu.nebula.util.Logger;

public class PushServiceStarter implements Runnable {
    private Context context;

    public PushServiceStarter(Context context) {
        this.context = context;
    }

    public void startPushService(Context context, Intent intent) {
        Logger.d("Constants", new StringBuilder().append("start service: ").append("com.meizu.android.pushservice.PushService").toString());
        try {
            intent.setClass(context, MzPushService.class);
            // A SecurityException from startService is printed and swallowed, so a refused start
            // does not propagate.
            context.startService(intent);
        } catch (SecurityException sex) {
            sex.printStackTrace();
        }
    }

    @Override
    public void run() {
        String pkg = PackageUtil.getServicePackageName(context);
        if (context.getPackageName().equals(pkg)) {
            Intent intentStart = new Intent("com.meizu.pushservice.action.START");
            startPushService(context, intentStart);
        }
    }

}
