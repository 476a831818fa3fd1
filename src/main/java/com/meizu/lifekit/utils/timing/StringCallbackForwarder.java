/*
 * Volley string listener that forwards the response text unchanged to the callback, skipping the
 * call when no callback was given.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;

class StringCallbackForwarder implements Response.Listener<String> {

    final HttpClient2 client;
    final ResponseCallback callback;

    StringCallbackForwarder(HttpClient2 client, ResponseCallback callback) {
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
