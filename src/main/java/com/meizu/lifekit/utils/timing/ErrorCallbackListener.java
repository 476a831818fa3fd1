/*
 * Volley error listener that reports only error.getMessage(), possibly null, to the callback;
 * nothing happens when the callback is null.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorCallbackListener implements Response.ErrorListener {

    final HttpClient2 client;
    final ResponseCallback callback;

    ErrorCallbackListener(HttpClient2 client, ResponseCallback callback) {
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
