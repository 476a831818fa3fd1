/*
 * Volley error listener forwarding error.getMessage(), which may be null, to the callback's
 * onError; a null callback leaves the error unreported.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorCallbackForwarder implements Response.ErrorListener {

    final HttpClient2 client;
    final ResponseCallback callback;

    ErrorCallbackForwarder(HttpClient2 client, ResponseCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (null != callback) {
            callback.onError(error.getMessage());
        }
    }

}
