/*
 * Loads every clicked link in the same WebView itself, then returns the default WebViewClient
 * result.
 */
package com.meizu.lifekit.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class StoreWebViewClient2 extends WebViewClient {
    final HomeFragment2 fragment;

    StoreWebViewClient2(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
