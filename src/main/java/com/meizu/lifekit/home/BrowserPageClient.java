/*
 * Drives the embedded browser page. When a load ends, it trims the page title into the activity
 * title, stops the pull-to-refresh spinner, switches between the page and the reconnect view, and
 * posts message 0 to the given handler 500 ms later. Each link click is checked against two login
 * addresses and a product path before the WebView may load it.
 */
package com.meizu.lifekit.home;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserPageClient extends WebViewClient {
    final EmbeddedBrowserActivity activity;
    final Handler handler;

    BrowserPageClient(EmbeddedBrowserActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        title = title.replaceAll("_示例社区", "");
        if (title.contains("-")) {
            title = title.substring(0, title.indexOf("-"));
        }
        activity.setTitleText(title);
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        // This check uses the untrimmed title; a title containing the not-found text shows the
        // reconnect view instead of the page.
        if (!view.getTitle().contains("找不到网页")) {
            activity.refreshLayout.setVisibility(View.VISIBLE);
            activity.reconnectLayout.setVisibility(View.GONE);
        } else {
            activity.refreshLayout.setVisibility(View.GONE);
            activity.reconnectLayout.setVisibility(View.VISIBLE);
        }
        // The handler is the one passed to the constructor, and the message is posted after every
        // finished load, including failed ones.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading the original link; only links matching
        // none of the three checks are left to the WebView.
        boolean handled;
        // 登录判断
        if (url.contains("https://member.vendor.example/login/login.html?appuri=http://mall.vendor.example/member/login.html")) {
            // The mall login starts login type 2, and the community login below starts type 1.
            activity.startLogin(2);
            handled = true;
        } else if (url.contains("community.vendor.example/login")) {
            activity.startLogin(1);
            handled = true;
        } else if (url.contains("community.vendor.example/product")) {
            // Product links are rewritten to the app's product path and loaded in this same view.
            url = url.replace("community.vendor.example/product", "community.vendor.example/lifekitapp/product");
            view.loadUrl(url);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
