/*
 * Volley string listener that forwards the result text to the callback unchanged; a null callback
 * drops it.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;

class TextResultListener implements Response.Listener<String> {

    final HttpClient2 client;
    final ResponseCallback callback;

    TextResultListener(HttpClient2 client, ResponseCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {
        if (null != callback) {
            callback.onSuccess(result);
        }
    }
}
