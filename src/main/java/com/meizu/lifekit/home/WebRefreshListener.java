/*
 * Pull-to-refresh for ActivitiesFragment: reload keeps the WebView's current URL rather than a
 * fixed one, and 0x10 is the message WebRefreshHandler treats as stop-refresh.
 */
package com.meizu.lifekit.home;

import android.support.v4.widget.SwipeRefreshLayout;

class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivitiesFragment outer;

    WebRefreshListener(ActivitiesFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onRefresh() {
        outer.webView.reload();
        // stop the refresh indicator after two seconds
        outer.refreshHandler.sendEmptyMessageDelayed(0x10, 2000);
    }
}
