/*
 * Volley string listener that hands the response text to the callback, doing nothing when the
 * callback is null.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;

class TextCallbackListener implements Response.Listener<String> {

    final HttpClient2 client;
    final ResponseCallback callback;

    TextCallbackListener(HttpClient2 client, ResponseCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(String text) {
        if (null != callback) {
            callback.onSuccess(text);
        }
    }
}
