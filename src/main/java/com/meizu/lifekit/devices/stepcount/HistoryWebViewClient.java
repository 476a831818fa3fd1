package com.meizu.lifekit.devices.stepcount;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hooks page loading in the history WebView so the history data is set up only after the page has
 * finished loading.
 */
class HistoryWebViewClient extends WebViewClient {
    final StepHistoryActivity activity;

    HistoryWebViewClient(StepHistoryActivity stepHistoryActivity) {
        this.activity = stepHistoryActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the superclass call, once the page's scripts exist and can receive the
        // injected call.
        this.activity.addDataToJson();
    }
}
