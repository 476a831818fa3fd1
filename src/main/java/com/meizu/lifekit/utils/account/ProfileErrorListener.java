/*
 * Forwards a failed profile request to the caller's ResultCallback as onError with the Volley
 * error message; nothing happens when no callback was given.
 */
package com.meizu.lifekit.utils.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileErrorListener implements Response.ErrorListener {
    final FlymeAccountClient client;
    final ResultCallback callback;

    ProfileErrorListener(FlymeAccountClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(callback != null) {
            callback.onError(error.getMessage());
        }
    }
}
