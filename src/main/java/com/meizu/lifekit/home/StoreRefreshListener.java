/*
 * On pull-to-refresh, reloads the fixed store page and has refreshHandler clear the spinner 2
 * seconds later, whether or not the page has finished loading.
 */
package com.meizu.lifekit.home;

import android.support.v4.widget.SwipeRefreshLayout;

class StoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final StoreFragment fragment;

    StoreRefreshListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.webView.loadUrl("https://shop.example/lifekitapp");
        fragment.refreshHandler.sendEmptyMessageDelayed(StoreRefreshHandler.STOP_REFRESH, 2000);
    }
}
