/* No-op stand-in for the page-analytics helper (the tree imports it under several package names). */
package com.stats.agent;

import android.content.Context;

public class PageStatsHelper {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void startPage(String page) {
    }

    public static void endPage(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onActivityResume(Context context) {
    }

    public static void onActivityPause(Context context) {
    }
}
