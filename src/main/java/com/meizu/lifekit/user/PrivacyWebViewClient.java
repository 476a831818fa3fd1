/*
 * Keeps link navigation inside the privacy WebView: every link click, whatever its target, reloads
 * the same fixed privacy page and is reported as handled.
 */
package com.meizu.lifekit.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
    final PrivacyActivity activity;

    PrivacyWebViewClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl("http://app-server.example//page/v1/privacy.html");
        return true;
    }
}
