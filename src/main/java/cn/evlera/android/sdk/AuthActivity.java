/*
 * Runs a web-based authorization flow in a full-screen WebView, with a close button laid over its
 * top-right corner. onCreate builds the layout, then loads the authorize URL with the app id, a
 * fixed redirect URI and the state taken from the static uiState. The caller sets the static
 * authUiListener and uiState before starting the activity, and onDestroy clears both.
 * asyncGetToken takes a returned code and either starts an AsyncTokenTask behind a progress dialog
 * or shows a failure dialog.
 */
package cn.evlera.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.model.api.GetCodeParam;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;
import cn.evlera.android.sdk.utils.DialogUtil;

public class AuthActivity extends Activity {
    private static final String TAG = "AuthActivity";

    private static final String REDIRECT_URL = "http://auth-redirect.example";
    /**
     * Built with the app id when the activity instance is constructed, before onCreate fills in
     * redirect_uri and state.
     */
    GetCodeParam param = new GetCodeParam(BongManager.getAppId());
    public static AuthUiListener authUiListener;
    public static String uiState;
    public ProgressDialog dialog;

    private WebView webView;
    private TextView closeView;

    final void asyncGetToken(String code, String state) {
        // Does nothing once the activity is closing, so no dialog is shown on a window that is
        // going away.
        if (isFinishing()) return;
        // A null or empty code counts as failure. The dialog says authorization failed and offers
        // only a Close button, because back and outside touches cannot dismiss it.
        if (code != null && code.length() > 0) {
            dialog.show();
            new AsyncTokenTask(this, code, state).execute();
        } else {
            AlertDialog.Builder builder = DialogUtil.dialogBuilder(this, "提示", "授权失败，请重新尝试");
            builder.setCancelable(false);
            builder.setPositiveButton("关闭", new OkClickListener(this));
            builder.show();
        }
    }

    /**
     * 初始化UI控件
     */
    private void initViews(ViewGroup frame) {
        webView = new WebView(this);
        closeView = new TextView(this);
        dialog = new ProgressDialog(this);
        // 用于请求token的进度条表现
        dialog.setMessage("正在请求授权...");
        dialog.setCanceledOnTouchOutside(false);
        // Back may cancel the token request's progress dialog, which runs DialogCancelListener;
        // touching outside the dialog does not cancel it.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogCancelListener(this));

        // webView
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        frame.addView(webView);

        // closeView
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.RIGHT | Gravity.TOP;
        lp2.topMargin = 20;
        lp2.rightMargin = 10;
        closeView.setLayoutParams(lp2);
        closeView.setBackgroundColor(0xaaffffff);
        closeView.setText("X");
        closeView.setTextSize(20);
        closeView.setTextColor(0xcc000000);
        closeView.setPadding(40, 10, 40, 10);
        frame.addView(closeView);
        closeView.setOnClickListener(new CloseClickListener(AuthActivity.this));

        // webview的初始化
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // createInstance must run before getInstance. Removing session cookies means the page
        // starts with no session left over in the WebView.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();

        CookieSyncManager.getInstance().stopSync();

        //webview的事件处理
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.setWebViewClient(new WebViewClientImpl(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //创建webview
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(this);
        setContentView(frame);
        initViews(frame);

        //打开授权网页
        param.redirect_uri = REDIRECT_URL;
        param.state = uiState;
        String path = param.getParamedUrl(ApiConfig.authorizeUrl);
        webView.loadUrl(path);
        if (BongManager.isDebuged()) Log.i(TAG, "oncreate url: " + path);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics releases the listener together with the activity, so each launch
        // must set them again.
        authUiListener = null;
        uiState = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports a cancel to the listener first, then falls through to the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (authUiListener != null) {
                authUiListener.onCancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
