package com.meizu.lifekit.devices.bong;

import android.webkit.JavascriptInterface;

final class MonthHistoryJsBridge {

    final HeartRateHistoryActivity activity;

    MonthHistoryJsBridge(HeartRateHistoryActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getMonthHistoryData() {
        activity.cachedMac = activity.monthLabels.get(activity.packKey(activity.year, activity.month));
        return activity.cachedMac;
    }
}
