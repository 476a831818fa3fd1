/*
 * Volley error listener that passes only error.getMessage() to the callback, which can be null
 * when the error has no message; with no callback the error is ignored.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorMessageListener implements Response.ErrorListener {

    final HttpClient2 client;
    final ResponseCallback callback;

    ErrorMessageListener(HttpClient2 client, ResponseCallback callback) {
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
