/*
 * Reads "user_name" from the token-check response and always reports a ResultData<String> through
 * onSuccess, so callers tell success from failure by retCode.
 */
package com.meizu.lifekit.utils.account;

import android.text.TextUtils;

import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.haier.account.ResultData;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

class UserNameResponseListener implements Response.Listener{
    final FlymeAccountClient client;
    final ResultCallback callback;

    UserNameResponseListener(FlymeAccountClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object stringResponse) {
        handleUserNameResponse((String)stringResponse);
    }

    public void handleUserNameResponse(String stringResponse) {
        final String response = stringResponse;
        Logger2.logVerbose(FlymeAccountClient.TAG , "onResponse"+response);

        ResultData<String> resultData = new ResultData<String>();
        resultData.rawResponse = response;

        try {
            JSONObject jobj = new JSONObject(response);
            // optString gives "" for a missing key, so {"user_name":"abc"} sets retCode "200" and
            // data "abc", while a body without it leaves retCode and data untouched.
            String userName = jobj.optString("user_name");

            if(!TextUtils.isEmpty(userName)) {
                resultData.retCode = "200";
                resultData.data = userName;
            }
        } catch (JSONException e) {
            Logger2.logDebug(FlymeAccountClient.TAG, e.getMessage());
        }

        if(callback != null) {
            callback.onSuccess(resultData);
        }
    }
}
