/*
 * Shows the privacy policy page in a WebView under the title bar that BaseActivity2 provides, with
 * JavaScript enabled and a dark background. It reports page visibility to two stats libraries.
 */
package com.meizu.lifekit.user;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.analytics.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.statsapp.UsageStatsProxy;

public class PrivacyActivity extends BaseActivity2 {
    private static final String logTag = PrivacyActivity.class.getSimpleName();
    private WebView webView;

    /**
     * Empty override; the title is set at the end of onCreate instead.
     */
    @Override
    public void initTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContent(R.layout.activity_privacy);

        webView = (WebView) findViewById(R.id.privacy_wv);
        webView.setBackgroundColor(Color.parseColor("#131d31"));
        webView.getSettings().setJavaScriptEnabled(true);
        // The cache mode depends on Wi-Fi. With Wi-Fi the normal cache policy applies; otherwise
        // any cached copy is used even if it has expired, and the network is used only when
        // nothing is cached.
        if (NetworkUtil.isWifiAvailable(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//根据chache-control决定是否从网络上取数据
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            //优先从本地缓存取
        }
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.loadUrl("http://api-server.example//page/v1/privacy.html");
        setTitleBarText(R.string.about_item_private_policy);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released while the
        // activity is being torn down.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        PageStatsHelper.onPageEnd(logTag);
        PageStatsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(logTag);
        PageStatsHelper.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
    }

    @Override
    public void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }


}
