/*
 * Parses a login reply into the AccountSession the request was built with, and always reports it
 * through callback.onSuccess, even if parsing throws. Success is therefore judged only by retCode.
 */
package com.meizu.lifekit.utils.haier.account;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

import com.meizu.lifekit.utils.device2.Logger2;

class LoginResponseListener implements Response.Listener<String> {

    final HaierApiClient client;
    final AccountSession account;
    final ResultCallback callback;

    LoginResponseListener(HaierApiClient client, AccountSession account, ResultCallback callback) {
        this.client = client;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        parseLoginResponse(response);
    }

    public void parseLoginResponse(String response) {
        // 响应中含有accessToken，不打印内容
        Logger2.logVerbose(HaierApiClient.TAG,"onResponse");
        ResultData<AccountSession> result = new ResultData<>();
        result.rawResponse = response;
        // The result wraps the caller's own session object, so filling it here also updates the
        // session held by the request.
        result.data = account;
        try {
            JSONObject json = new JSONObject(response);
            result.retCode = json.optString("retCode");
            result.retInfo = json.optString("retInfo");
            if ("00000".equals(result.retCode)) {
                // userId is overwritten on every 00000 reply; if the key is missing, optString
                // supplies an empty string.
                result.data.setUserId(json.optString("userId"));
                String accessToken = json.optString("accessToken");
                // An existing token is kept. The reply's token is taken only when getAccessToken()
                // returns null.
                if ( result.data.getAccessToken() == null) {
                    result.data.setAccessToken(accessToken);
                }
            }
        } catch (JSONException jsonex) {
            Logger2.logDebug(HaierApiClient.TAG,jsonex.getMessage());
        } catch (Exception ex) {
            Logger2.logDebug(HaierApiClient.TAG,ex.getMessage());
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

}
