/*
 * Tab fragment that shows a web page in a WebView with pull-to-refresh. onActivityCreated finds
 * the views and configures the WebView, and onStart loads the page each time the fragment starts.
 * Each time the fragment becomes visible, a JavaScript call runs in the loaded page, and onDestroy
 * releases the WebView.
 */
package com.meizu.lifekit.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseFragment;
import com.meizu.lifekit.utils.device2.NetworkUtil;

public class ActivitiesFragment extends BaseFragment {

    public static final String TAG = ActivitiesFragment.class.getSimpleName();

    WebView webView;
    WebRefreshHandler refreshHandler;
    SwipeRefreshLayout refreshLayout;

    /**
     * setUserVisibleHint can arrive before onActivityCreated has found the WebView, so the call is
     * skipped while webView is null. The javascript: URL runs the call inside the current page
     * instead of navigating away.
     */
    private void loadBaiduJs() {
        String webAddress = "javascript:app.baidu();";
        Log.i(TAG, "js:" + webAddress);
        if (webView != null) {
            webView.loadUrl(webAddress);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activities, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_activities);
        webView = (WebView) findViewById(R.id.wv_activities);
        refreshHandler = new WebRefreshHandler(this);
        refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
        //设置支持javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //设置webview具备本地存储功能
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString().concat(" lifekitapp"));

        // The cache mode is chosen once, at creation. When offline, cached copies are used first
        // and the network only when none exists, and the mode is not updated if connectivity
        // changes later.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(new HomeWebViewClient(this));
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the fragment's own teardown and must not be used
        // afterwards.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
        // In the fragment lifecycle this runs after onActivityCreated, so webView is already set.
        // The page is fetched again on every restart.
        webView.loadUrl("http://site.example/lifekitapp/activity");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            loadBaiduJs();
        }
    }
}
