/*
 * Opens a web page for a URL from the given activity, expecting a result under the OPEN_H5_TRADE
 * request code. The activity class is picked once at construction: the trade web view class if it
 * can be loaded by name, otherwise BaseWebViewActivity.
 */
package com.alibaba.sdk.android.web.trade;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.system.RequestCode;
import com.alibaba.sdk.android.task.AbsRunnable;
import com.alibaba.sdk.android.webview.BaseWebViewActivity;
import com.alibaba.sdk.android.webview.UiSettings;

/**
 * ali 内部H5页面跳转
 */
public final class OpenTradeWebTask extends AbsRunnable {

    private Activity activity;

    private UiSettings uiSettings;

    private String url;

    private Class<?> activityClass;

    public OpenTradeWebTask(Activity activity, String url) {
        this(activity, url, null);
    }

    private OpenTradeWebTask(Activity activity, String url, UiSettings settings) {
        this.activity = activity;
        this.uiSettings = settings;
        this.url = url;

        try {
            // Catching Throwable also covers linkage errors raised when the class exists but
            // cannot be initialised.
            Class<?> clz = Class.forName("com.alibaba.sdk.android.trade.ui.TradeWebViewActivity");
            activityClass = clz;
        } catch (Throwable e) {
            activityClass = BaseWebViewActivity.class;
        }
    }

    @Override
    public final void runWithoutException() {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("url", url);

        // The title extra is added only when both the settings and their title are non-null.
        if (null == uiSettings || null == uiSettings.title) {

        } else {
            intent.putExtra("title", uiSettings.title);
        }


        // The outcome arrives in the calling activity's onActivityResult under this request code.
        activity.startActivityForResult(intent, RequestCode.OPEN_H5_TRADE);
    }
}
