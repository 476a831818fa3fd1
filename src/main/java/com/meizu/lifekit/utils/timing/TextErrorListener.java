/*
 * Volley error listener that passes error.getMessage(), possibly null, to the callback; with no
 * callback the error is ignored.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TextErrorListener implements Response.ErrorListener {

    final HttpClient2 client;
    final ResponseCallback callback;

    TextErrorListener(HttpClient2 client, ResponseCallback callback) {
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
