/*
 * Volley string listener that forwards the response text to the callback unchanged; with no
 * callback the response is dropped silently.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;

class StringCallbackListener implements Response.Listener<String> {

    final HttpClient2 client;
    final ResponseCallback callback;

    StringCallbackListener(HttpClient2 client, ResponseCallback callback) {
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
