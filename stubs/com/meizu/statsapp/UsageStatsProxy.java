/* No-op stand-in for the Meizu usage-statistics SDK. */
package com.meizu.statsapp;

import android.content.Context;

import java.util.Map;

public class UsageStatsProxy {

    private static final UsageStatsProxy INSTANCE = new UsageStatsProxy();

    public static UsageStatsProxy getInstance(Context context, boolean online) {
        return INSTANCE;
    }

    public void onEvent(String name, String page, String value) {
    }

    public void onEvent(String name, String page, Map<String, String> properties) {
    }

    public void onPageStart(String page) {
    }

    public void onPageStop(String page) {
    }
}
