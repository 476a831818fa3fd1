/*
 * Exchanges an authorization code for a token off the UI thread and reports the outcome to
 * AuthActivity's listener. The background step posts app id, secret and code to the token
 * endpoint, stores the parsed AuthInfo and then fetches the band MAC, so the user is bound before
 * the UI hears of success. The UI step closes the dialog and activity, then reports success or an
 * error with code -2.
 */
package cn.evlera.android.sdk;

import android.util.Log;

import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.model.api.GetTokenParam;
import cn.evlera.android.sdk.model.http.auth.AuthError;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.utils.HttpUtil;

import com.lib.util.async.SimpleTask;

import org.json.JSONException;
import org.json.JSONObject;

final class AsyncTokenTask extends SimpleTask {

	final AuthActivity activity;
	final String authCode;
	final String uiState;

	AsyncTokenTask(AuthActivity activity, String authCode, String uiState) {
		this.activity = activity;
		this.authCode = authCode;
		this.uiState = uiState;
	}

	@Override
	protected final Object doInBackground() throws JSONException {
		GetTokenParam param = new GetTokenParam(BongManager.getAppId(), BongManager.getAppSecret(), authCode);
		param.redirect_uri = "http://litesuits.com";
		// A null result means no body was received; storing is skipped and onPostExecute takes its
		// error branch.
		String resultJson = HttpUtil.sendPostRequst(param.getParamedUrl(ApiConfig.tokenUrl), null);
		// 返回内容含有 access_token，不写入日志
		if (BongManager.isDebuged()) Log.i("AuthActivity", "TokenResult received: " + (resultJson != null));

		if (resultJson != null) {
			JSONObject jsonObject = new JSONObject(resultJson);


			AuthInfo info = new AuthInfo(uiState);
            // optString gives an empty string for a missing key, never null.
            info.accessToken = jsonObject.optString("access_token");
            info.expiresIn = jsonObject.optString("expires_in");
            info.refreshToken = jsonObject.optString("refresh_token");
            info.refreshTokenExpiration = jsonObject.optString("refresh_token_expiration");
            info.tokenType = jsonObject.optString("token_type");
            info.scope = jsonObject.optString("scope");
            info.uid = jsonObject.optString("uid");

			BongManager.setAndSaveAuthInfo(info);
			// A second network call on the same background thread; its JSONException, like one
			// from parsing above, ends this step before the return.
			BongManager.bongRefreshMacSync();


		}
		return resultJson;
	}

	@Override
	protected final void onPostExecute(Object o, Exception e) {
		String resultJson = (String) o;
		// If the activity is already finishing, for example after a cancel, nothing is reported.
		if (!activity.isFinishing()) {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			activity.finish();
			if (AuthActivity.authUiListener != null) {
				if (resultJson != null) {
					try {
						// The same body is parsed again to build the object passed to onSucess,
						// which is also stored again.
						JSONObject jsonObject = new JSONObject(resultJson);

						AuthInfo info = new AuthInfo(uiState);
                        info.accessToken = jsonObject.optString("access_token");
                        info.expiresIn = jsonObject.optString("expires_in");
                        info.refreshToken = jsonObject.optString("refresh_token");
                        info.refreshTokenExpiration = jsonObject.optString("refresh_token_expiration");
                        info.tokenType = jsonObject.optString("token_type");
                        info.scope = jsonObject.optString("scope");
                        info.uid = jsonObject.optString("uid");

						BongManager.setAndSaveAuthInfo(info);
						AuthActivity.authUiListener.onSucess(info);
					} catch (JSONException jsonException) {
						jsonException.printStackTrace();
						AuthActivity.authUiListener.onError(new AuthError(-2, "授权时获取Token解析失败", jsonException.getMessage()));
					}
				} else {
					String message = "未能成功获取并解析Token";
					// When e is set, its message replaces the default text.
					if(e != null) {
						message = e.getMessage();
					}
					AuthActivity.authUiListener.onError(new AuthError(-2, "授权时获取Token失败", message));
				}
			}
		}
	}

}
