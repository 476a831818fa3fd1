/*
 * Exposes getMonthHistoryData to the WebView's JavaScript. It looks up the cached month JSON for
 * the activity's current year and month, stores it in monthHistoryJson and returns it.
 */
package com.meizu.lifekit.devices.bong;

import android.webkit.JavascriptInterface;

final class MonthHistoryJsBridge {

    final HeartRateHistoryActivity activity;

    MonthHistoryJsBridge(HeartRateHistoryActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getMonthHistoryData() {
        activity.monthHistoryJson = activity.monthHistoryJsonByKey.get(activity.packKey(activity.year, activity.month));
        return activity.monthHistoryJson;
    }
}
