/*
 * Opens the day's step ranking page inside a WebView. onCreate calls loadRankPage, which wires the
 * back view and configures JavaScript, storage and caching. It then picks the step data and builds
 * the ranking URL from it. Finally it sets the session cookie for that URL and loads it with
 * request headers carrying the stored access token. onDestroy tears the WebView down.
 */
package com.meizu.lifekit.devices.stepcount;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.step.CompositeStepSource;
import com.meizu.lifekit.utils.step.StepCountHelper;
import com.meizu.lifekit.utils.timing.RequestBuilder;
import com.meizu.lifekit.utils.timing.SessionHolder;
import com.meizu.statsapp.UsageStatsProxy;

public class StepRankingActivity extends Activity{

    private static final String TAG = StepRankingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_step_ranking);
        loadRankPage();
    }


    @Override
    protected void onDestroy() {
        // The WebView's children are removed and it is destroyed before super.onDestroy, so it is
        // released together with the activity.
        webViewClient = null;
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this,true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this,true).onPageStop(TAG);
        super.onStop();
    }

    private void loadRankPage() {
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        //设置webview的缓存模式
        boolean network = NetworkUtil.isNetworkConnected(this);
        // Offline, the WebView serves cached content even when stale, so a previously loaded
        // ranking can still appear.
        if (network) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);

        // Fixed app tokens are appended to the default user agent, keeping the WebView's own
        // string in front.
        String userAgent = settings.getUserAgentString();
        userAgent += " Lifekit/1.3.1 (ExampleCo) Data/1.3.1 Server/1.3.0";
        settings.setUserAgentString(userAgent);

        webView.setBackgroundColor(Color.parseColor("#131d31"));

        webViewClient = new RankingWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        // 加载传递过来的init data数据
        stepCount = getIntent().getParcelableExtra("step_data");
        // Without a step_data extra the current step count comes from CompositeStepSource; the
        // code below requires a non-null StepCount.
        if (stepCount == null) {
            stepCount = CompositeStepSource.getInstance().getStepCount();
        }

        SharedPreferences settingPreferences = getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
        // If no access token was ever stored, this yields an empty string, which is still passed
        // to the request headers.
        String accessToken = settingPreferences.getString("xAccessToken", "");

        String sourceString = StepCountHelper.getSourceLabel(stepCount.getSource());

        // The URL joins the cloud_api_address base with the date as yyyy-MM-dd, the province ID,
        // total steps, a fixed type 2 and the source label. With 8000 total steps the query
        // carries count=8000&type=2.
        String rankingParams = String.format(getString(R.string.cloud_api_address) + "/api/v2/dailystep/rank/detail?daily=%1$s&provinceID=%2$s&count=%3$s&type=%4$s&device=%5$s",
                TimeFormatter.format(stepCount.getDate(), "yyyy-MM-dd"), stepCount.getProvinceID(), stepCount.getTotalSteps(), 2, sourceString);
        Logger2.log(TAG, rankingParams);

        // The session secret is stored as a cookie for the ranking URL and synced before loadUrl,
        // so it is in place when the page request is made.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(rankingParams, SessionHolder.getInstance().getSecret());
        CookieSyncManager.getInstance().sync();

        webView.loadUrl(rankingParams, RequestBuilder.buildHeaders("{}",accessToken));
    }

    private StepCount stepCount;
    private WebView webView;
    private WebViewClient webViewClient;
}
