/*
 * Volley error listener for a login call: it logs the error message and, when a callback was
 * supplied, passes that same message to the callback's onFailure.
 */
package com.meizu.lifekit.utils.haier.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.meizu.lifekit.utils.device2.Logger2;

class LoginErrorListener2 implements Response.ErrorListener{
    final HaierApiClient manager;
    final ResultCallback callback;

    LoginErrorListener2(HaierApiClient manager, ResultCallback callback){
        this.manager=manager;
        this.callback=callback;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.logVerbose(HaierApiClient.TAG, "onErrorResponse" + error.getMessage());
        if (callback != null) {
            // The message may be null, as with any Throwable, and it is passed on unchanged.
            callback.onFailure(error.getMessage());
        }
    }
}
