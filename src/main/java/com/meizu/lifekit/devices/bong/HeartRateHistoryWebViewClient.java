/*
 * When the chart page finishes loading, runs JavaScript in the activity's WebView. The script
 * fetches the current month's JSON through the LifeKit object's getMonthHistoryData and passes it
 * to window.loadChartData.
 */
package com.meizu.lifekit.devices.bong;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HeartRateHistoryWebViewClient extends WebViewClient {

    final HeartRateHistoryActivity activity;

    HeartRateHistoryWebViewClient(HeartRateHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        StringBuilder command = new StringBuilder();
        command.append("javascript:");
        command.append("window.loadChartData(LifeKit.getMonthHistoryData());\n");
        activity.webView.loadUrl(command.toString());
    }
}
