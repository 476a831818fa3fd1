/*
 * Turns the profile response into a ResultData<FlymeAccount> and always reports it through
 * onSuccess, even when the body is not JSON or the code is not "200".
 */
package com.meizu.lifekit.utils.account;

import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.haier.account.ResultData;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

class ProfileResponseListener implements Response.Listener{
    final FlymeAccountClient client;
    final ResultCallback callback;

    ProfileResponseListener(FlymeAccountClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object stringResponse) {
        handleProfileResponse((String)stringResponse);

    }

    public void handleProfileResponse(String stringResponse) {
        final String response = stringResponse;
        Logger2.logVerbose(FlymeAccountClient.TAG , "onResponse"+response);

        // data is always a fresh FlymeAccount, so callers never see null; its fields stay ""
        // unless parsing succeeds.
        ResultData<FlymeAccount> resultData = new ResultData<FlymeAccount>();
        resultData.rawResponse = response;
        resultData.data = new FlymeAccount();

        try {
            JSONObject jObj = new JSONObject(response);
            resultData.retCode = jObj.optString("code");
            resultData.retInfo = jObj.optString("message");

            // Only code "200" fills icon and nickname from the "value" object; e.g.
            // {"code":"401","message":"denied"} yields retCode "401", retInfo "denied" and an
            // empty account.
            if("200".equals(resultData.retCode)) {
                JSONObject profileJsonObj = jObj.getJSONObject("value");
                resultData.data.setIcon(profileJsonObj.optString("icon"));
                resultData.data.setNickname(profileJsonObj.optString("nickname"));
            }
        } catch (JSONException e) {
            Logger2.logDebug(FlymeAccountClient.TAG, e.getMessage());
        } catch (Exception e) {
            Logger2.logDebug(FlymeAccountClient.TAG, e.getMessage());
        }

        if(callback != null) {
            callback.onSuccess(resultData);
        }
    }
}
