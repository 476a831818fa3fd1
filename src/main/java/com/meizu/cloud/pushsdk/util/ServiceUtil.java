package com.meizu.cloud.pushsdk.util;

import android.content.Context;

/** Holds the running push service's application context. */
public class ServiceUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
