/*
 * Installed as the ranking page's WebViewClient; onPageFinished adds nothing beyond the default
 * WebViewClient handling.
 */
package com.meizu.lifekit.devices.stepcount;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RankingWebViewClient extends WebViewClient {
    final StepRankingActivity activity;


    RankingWebViewClient(StepRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }
}
