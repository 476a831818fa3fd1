/*
 * Shows the store web page in a WebView with pull-to-refresh. onActivityCreated finds the views
 * and enables JavaScript and storage. It then adds a user-agent suffix, picks a cache mode from
 * network availability and loads the page. Navigation goes through StoreWebViewClient, and refresh
 * goes through StoreRefreshListener and StoreRefreshHandler. webLogin passes a token into the page
 * as a JavaScript call.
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

public class StoreFragment extends BaseFragment {

    private static final String TAG = StoreFragment.class.getSimpleName();

    WebView webView;
    SwipeRefreshLayout refreshLayout;

    StoreRefreshHandler refreshHandler;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lifekit_store, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
        // webView and refreshLayout are read directly by the refresh listener and handler, so they
        // must be assigned before those are created and attached here.
        webView = (WebView) findViewById(R.id.wv_store);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_lifekit_store);
        refreshHandler = new StoreRefreshHandler(this);
        refreshLayout.setOnRefreshListener(new StoreRefreshListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // The suffix is appended to the WebView's default user agent instead of replacing it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString().concat(" lifekitapp"));
        // The cache mode is decided once here; offline it serves cached content when present,
        // online it uses normal cache rules.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(new StoreWebViewClient(this));
        webView.loadUrl("https://shop.example/lifekitapp");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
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
    }

    /**
     * Loads a javascript: URL that calls appLogin with the token in single quotes, so the page
     * must already define appLogin.
     */
    public void webLogin(String token) {
        // escape the token so it cannot break out of the JavaScript string literal
        String safeToken = token == null ? null : token.replace("\\", "\\\\").replace("'", "\\'");
        String js = String.format("javascript:appLogin('%s');", safeToken);
        webView.loadUrl(js);
    }
}
