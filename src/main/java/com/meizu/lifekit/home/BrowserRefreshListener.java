/*
 * Pull-to-refresh reloads the current page; BrowserPageClient clears the refreshing state when the
 * load finishes.
 */
package com.meizu.lifekit.home;

import android.support.v4.widget.SwipeRefreshLayout;

class BrowserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final EmbeddedBrowserActivity activity;

    BrowserRefreshListener(EmbeddedBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
