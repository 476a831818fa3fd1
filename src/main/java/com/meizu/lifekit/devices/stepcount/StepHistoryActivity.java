/*
 * Shows the step history as a local HTML page in a WebView with JavaScript enabled and a bridge
 * object named "LifeKit". A downloaded "step" plugin page is loaded when its record and file both
 * exist; otherwise the page bundled in the app assets is loaded. addDataToJson runs
 * LoadHistoryJsonRunnable on the shared TaskExecutor, and onDestroy releases the WebView and the
 * list.
 */
package com.meizu.lifekit.devices.stepcount;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.plugin.PluginPaths;
import com.meizu.lifekit.utils.plugin.web.PluginData;
import com.meizu.lifekit.utils.plugin.web.PluginWebManager;
import com.meizu.statsapp.UsageStatsProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StepHistoryActivity extends BaseActivity2 {

    String historyData;
    /**
     * Created empty in initWebView and cleared in onDestroy.
     */
    List<StepCount> stepCounts;
    WebView webView;

    private WebViewClient webViewClient;

    private void initWebView() {

        webView = (WebView) findViewById(R.id.webView);
        stepCounts = new ArrayList<>();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        // Offline, cached content is used when present, so the page can still render without a
        // network.
        if (NetworkUtil.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Page scripts reach HistoryJsBridge under the name "LifeKit".
        webView.addJavascriptInterface(new HistoryJsBridge(this), "LifeKit");
        webView.setBackgroundColor(Color.parseColor("#131d31"));
        webViewClient = new HistoryWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        // prefer the downloaded plugin page, fall back to the bundled asset
        PluginData pluginData = PluginData.query("step");
        // With no plugin record, the default relative path is used, but the file is only loaded
        // when a record exists.
        File file = PluginPaths.getWebFileNamed(pluginData != null ? pluginData.getRelativePath() : "step/index.html");

        if (pluginData != null && file.exists()) {
            webView.loadUrl(Uri.fromFile(file).toString());
        } else {
            webView.loadUrl("file:///android_asset/html/step/index.html");
        }

        // Runs after the current page starts loading, so any upgrade it finds cannot change this
        // load.
        PluginWebManager.getInstance().checkHtmlUpgrade(this, "step");

    }

    /**
     * Runs LoadHistoryJsonRunnable on the TaskExecutor.
     */
    public void addDataToJson() {
        TaskExecutor.getInstance().execute(new LoadHistoryJsonRunnable(this));
    }

    @Override
    public void initTitleBar() {
        setTitleText(R.string.history_data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_step_history);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Views are removed before destroy() is called, and the client reference is dropped.
        webViewClient = null;
        webView.removeAllViews();
        webView.destroy();
        if (stepCounts != null) {
            stepCounts.clear();
            stepCounts = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(simpleName);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(simpleName);
        super.onStop();
    }

}
