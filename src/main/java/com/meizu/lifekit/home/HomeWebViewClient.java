/*
 * Sends every navigation from ActivitiesFragment's WebView to EmbeddedBrowserActivity with the URL
 * in the url extra; returning true stops the WebView from loading it itself.
 */
package com.meizu.lifekit.home;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomeWebViewClient extends WebViewClient {
    final ActivitiesFragment outer;

    HomeWebViewClient(ActivitiesFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(outer.getActivity(), EmbeddedBrowserActivity.class);
        intent.putExtra("url", url);
        outer.startActivity(intent);
        return true;
    }

}
