/*
 * Exposes StepHistoryActivity's historyData string to page JavaScript; each call reads the field
 * anew, so scripts get its current value.
 */
package com.meizu.lifekit.devices.stepcount;

import android.webkit.JavascriptInterface;

final class HistoryJsBridge {
    final StepHistoryActivity activity;


    public HistoryJsBridge(StepHistoryActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getHistoryByString() {
        return activity.historyData;
    }
}
