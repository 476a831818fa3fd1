/*
 * Keeps the store WebView on its page by sending every navigation to EmbeddedBrowserActivity with
 * the URL in the url extra; returning true stops the WebView from loading it itself.
 */
package com.meizu.lifekit.home;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StoreWebViewClient extends WebViewClient {
    final StoreFragment fragment;

    StoreWebViewClient(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(fragment.getActivity(), EmbeddedBrowserActivity.class);
        intent.putExtra("url", url);
        fragment.startActivity(intent);
        return true;
    }

}
