/*
 * Turns a login response string into a ResultData that holds the raw text, retCode, retInfo and an
 * AccountSession, then passes it to the callback's onSuccess. onSuccess is called even when the
 * JSON cannot be parsed, so callers must check retCode, which stays unset in that case.
 */
package com.meizu.lifekit.utils.haier.account;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

import com.meizu.lifekit.utils.device2.Logger2;

class LoginResponseListener2 implements Response.Listener<String> {
    final HaierApiClient manager;
    final ResultCallback callback;
    LoginResponseListener2 (HaierApiClient manager, ResultCallback callback){
        this.manager=manager;
        this.callback=callback;
    }

    @Override
    public void onResponse(String response) {
        Logger2.logVerbose(HaierApiClient.TAG, "onResponse");
        ResultData<AccountSession> loginResult = new ResultData<>();
        loginResult.rawResponse = response;
        // An empty session is attached before parsing, so data is never null, even after a parse
        // failure or a non-success code.
        loginResult.data = new AccountSession();
        try {
            JSONObject object=new JSONObject(response);
            loginResult.retCode = object.optString("retCode");
            loginResult.retInfo = object.optString("retInfo");
            // User id and access token are filled only for retCode "00000". Any other code leaves
            // the session empty.
            if ("00000".equals(loginResult.retCode)) {
                loginResult.data.setUserId(object.optString("userId"));
                loginResult.data.setAccessToken(object.optString("accessToken"));
            }
        } catch (JSONException e) {
            Logger2.logDebug(HaierApiClient.TAG, e.getMessage());
        }catch (Exception e){
            Logger2.logDebug(HaierApiClient.TAG,e.getMessage());
        }

        if (callback != null) {
            callback.onSuccess(loginResult);
        }
    }
}
