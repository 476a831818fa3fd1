/*
 * Logs a failed login request and forwards the Volley error's message, which can be null, to
 * callback.onFailure. With no callback, only the log remains.
 */
package com.meizu.lifekit.utils.haier.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.meizu.lifekit.utils.device2.Logger2;

class LoginErrorListener implements Response.ErrorListener {

    final HaierApiClient client;
    final ResultCallback callback;

    LoginErrorListener(HaierApiClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.logVerbose(HaierApiClient.TAG,"onErrorResponse" + error.getMessage());
        if (callback != null) {
            callback.onFailure(error.getMessage());

        }
    }
}
