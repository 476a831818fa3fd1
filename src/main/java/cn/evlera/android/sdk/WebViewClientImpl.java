/*
 * Intercepts navigation in the auth WebView: a URL starting with the request's redirect_uri is
 * parsed for code and state and handed to asyncGetToken, while any other URL loads normally.
 */
package cn.evlera.android.sdk;

import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {

	final AuthActivity activity;

	WebViewClientImpl(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (BongManager.isDebuged()) Log.i("AuthActivity", "URL: " + url);
		// Returning true stops the WebView from loading the redirect target; a missing code or
		// state arrives as null.
		if (url.startsWith(activity.param.redirect_uri)) {// 重定向URL
			// 截取URL中的authCode
			Uri uri = Uri.parse(url);
			String authCode = uri.getQueryParameter("code");
			String uiState = uri.getQueryParameter("state");
			activity.asyncGetToken(authCode, uiState);
			return true;
		}
		return false;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Any certificate error cancels the load instead of proceeding.
		handler.cancel();
	}
}
