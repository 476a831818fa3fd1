/*
 * Shows the page passed in the url extra inside a WebView, with pull-to-refresh and a reconnect
 * area. onCreate reads the extra, binds the views and then configures and loads the WebView, so
 * url and the views must be set before setupWebView runs. Page events go to a Handler served by
 * BrowserMessageCallback, and login requests go through DeviceSyncManager. The back key steps back
 * through web history before the screen closes with RESULT_OK and the starting intent.
 */
package com.meizu.lifekit.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;

public class EmbeddedBrowserActivity extends BaseActivity2 {

    static final String TAG = EmbeddedBrowserActivity.class.getSimpleName();

    WebView webView;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout reconnectLayout;
    String url;
    /**
     * When true, back closes the screen at once with RESULT_OK instead of stepping back through
     * web history; it starts false.
     */
    boolean resultOnBack = false;

    /**
     * binds views.
     */
    private void bindViews() {
        webView = (WebView) findViewById(R.id.webview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        reconnectLayout = (RelativeLayout) findViewById(R.id.rl_reconnect);
        // The refresh spinner is shown from the start, before the first page load is even
        // requested.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new BrowserRefreshListener(this));
        reconnectLayout.setOnClickListener(new BrowserLoadUrlListener(this));
    }

    /**
     * setup the web view.
     */
    private void setupWebView() {
        //设置支持javascript脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Online, pages load normally. Offline, cached copies are used even if stale, and the
        // network is tried only when no copy exists.
        if (NetworkUtil.isNetworkAvailable(EmbeddedBrowserActivity.this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //设置webview具备本地存储功能
        webSettings.setDomStorageEnabled(true);
        //设置webview支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        // Appends " lifekitapp" to the default user agent, so served pages can recognise requests
        // from this app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString().concat(" lifekitapp"));

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient(this));
        // The Handler binds to the looper of the thread running onCreate, so messages the page
        // client sends are handled by BrowserMessageCallback on the main thread.
        Handler handler = new Handler(new BrowserMessageCallback(this));
        webView.setWebViewClient(new BrowserPageClient(this, handler));
        //加载传入的url
        webView.loadUrl(url);
    }


    /**
     * Starts account authorization through DeviceSyncManager without the false option and passes
     * this activity and the flag to LoginRedirectCallback.
     */
    final void startLogin(int flag) {
        DeviceSyncManager manager = DeviceSyncManager.getInstance(this);
        manager.authorizeAccount(this, false, new LoginRedirectCallback(this, flag));
    }

    private ImageView closeIcon;

    @Override
    public void initTitleBar() {
        // Hides the base back arrow and shows a close icon in its place; BackClickListener handles
        // taps on the icon.
        ivBack.setVisibility(View.GONE);
        closeIcon = (ImageView) findViewById(R.id.iv_close_browser);
        closeIcon.setVisibility(View.VISIBLE);
        closeIcon.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        if (resultOnBack) {
            setResult(RESULT_OK, getIntent());
            super.onBackPressed();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_OK, getIntent());
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_embedded_browser);
        url = getIntent().getStringExtra("url");
        bindViews();
        setupWebView();
    }
}
