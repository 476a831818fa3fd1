package com.yunos.lib.tvhelperengine.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtil {
    public static String getMyProcessName(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
        if (procs != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : procs) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
