/*
 * On click, loads the activity's stored url into its WebView again, rather than reloading the page
 * currently shown.
 */
package com.meizu.lifekit.home;

import android.view.View;

class BrowserLoadUrlListener implements View.OnClickListener {
    final EmbeddedBrowserActivity activity;

    BrowserLoadUrlListener(EmbeddedBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.url);
    }
}
