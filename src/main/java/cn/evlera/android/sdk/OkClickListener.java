/*
 * OK handler for the dialog: closes AuthActivity, then reports error -1 for a redirect that was
 * caught without a code.
 */
package cn.evlera.android.sdk;

import android.content.DialogInterface;

import cn.evlera.android.sdk.model.http.auth.AuthError;

final class OkClickListener implements DialogInterface.OnClickListener {

	final AuthActivity activity;

	OkClickListener(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		if (AuthActivity.authUiListener != null) {
			AuthActivity.authUiListener.onError(new AuthError(-1, "授权时获取code失败", "已经拦截到你指定的URL，但是没有成功获取code"));
		}
	}

}
