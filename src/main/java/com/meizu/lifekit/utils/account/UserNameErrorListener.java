/*
 * Reports a failed user-name request to the ResultCallback via onError with the Volley error
 * message, or does nothing when the callback is null.
 */
package com.meizu.lifekit.utils.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserNameErrorListener implements Response.ErrorListener {
    final FlymeAccountClient client;
    final ResultCallback callback;

    UserNameErrorListener(FlymeAccountClient client, ResultCallback callback) {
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
