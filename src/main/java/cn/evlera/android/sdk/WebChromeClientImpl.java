/*
 * Watches page titles in the auth WebView and turns a title containing the failure text into an
 * error with code -1, dismissing the dialog and closing the activity first.
 */
package cn.evlera.android.sdk;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.evlera.android.sdk.model.http.auth.AuthError;

final class WebChromeClientImpl extends WebChromeClient {

	final AuthActivity activity;

	WebChromeClientImpl(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if (BongManager.isDebuged()) Log.i("AuthActivity", "onReceivedTitle: " + title);
		// Without a listener nothing happens, and the page stays open.
		if (title != null && title.contains("授权失败") && AuthActivity.authUiListener != null) {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			activity.finish();

			AuthActivity.authUiListener.onError(new AuthError(-1, "授权失败", "应用未上线或者发生异常"));
		}
	}

}
