/*
 * Keeps user-guide navigation inside the WebView by loading each clicked URL itself. It hides the
 * activity's progress bar once a page finishes loading.
 */
package com.meizu.lifekit.user;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserGuideWebViewClient extends WebViewClient {
    final UserGuideActivity activity;

    UserGuideWebViewClient(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.activity.progressBar.isShown()) {
            // GONE rather than INVISIBLE, so the bar also stops taking layout space.
            this.activity.progressBar.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
