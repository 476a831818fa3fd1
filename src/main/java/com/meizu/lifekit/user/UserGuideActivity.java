/*
 * Shows the user guide in a WebView: the address is a fixed base with an optional "address" extra
 * appended, caching depends on Wi-Fi, the back key walks the web history before leaving, and page
 * statistics are recorded through the lifecycle callbacks.
 */
package com.meizu.lifekit.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.analytics.page.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.statsapp.UsageStatsProxy;

public class UserGuideActivity extends BaseActivity2 {

    ProgressBar progressBar;
    private WebView webView;
    private String address = "";

    private static final String TAG = UserGuideActivity.class.getSimpleName();

    @Override
    public void initTitleBar() {
    }

    protected void initViews() {
        webView = (WebView) findViewById(R.id.user_guide_wv);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        WebSettings webSettings = webView.getSettings();
        // With Wi-Fi the page follows normal HTTP caching; otherwise LOAD_CACHE_ELSE_NETWORK
        // serves a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        webView.getSettings().setJavaScriptEnabled(true);
        //根据网络状态确定缓存方式
        if (NetworkUtil.isWifiAvailable(this)) {
            //wifi 正常获取 缓存也有效
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //否则优先使用缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setBackgroundColor(Color.parseColor("#131d31"));

        // DOM storage, the database API and the app cache let the page keep its own data between
        // visits.
        webSettings.setDomStorageEnabled(true);
        // 开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        // 开启缓存功能
        webSettings.setAppCacheEnabled(true);

        webView.setWebViewClient(new UserGuideWebViewClient(this));
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        Log.d(TAG,"http://guide.example/v1/userguide/product urlAddress " + address);
        // A missing extra loads the base page; otherwise the extra is appended with no separator,
        // so it must bring its own path or query start, e.g. "/abc" gives base plus "/abc".
        if (address == null) {
            webView.loadUrl("http://guide.example/v1/userguide/product");
        } else {
            webView.loadUrl("http://guide.example/v1/userguide/product" + address);
        }
        setTitleText(R.string.person_center_login_item_instruction_manual);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_user_guide);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // clearCache(false) empties only the in-memory cache and keeps disk files; the view is
        // destroyed before super.onDestroy runs.
        webView.clearCache(false);
        webView.destroy();
        super.onDestroy();
    }

    @Override//返回事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while the page has history, so the activity closes only from
        // the first page.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) {
            // 返回键退回
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // PageStatsHelper calls are paired between onPause and onResume, and UsageStatsProxy page
        // calls between onStart and onStop.
        PageStatsHelper.endPage(TAG);
        PageStatsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.startPage(TAG);
        PageStatsHelper.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    public void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }


}
