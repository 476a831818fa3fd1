/*
 * Volley error listener that reports error.toString(), which includes the error's class name, to
 * the callback before logging it; the callback must be non-null.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.utils.device2.Logger2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {

    final HttpClient2 client;
    final ResponseCallback callback;

    ErrorResponseListener(HttpClient2 client, ResponseCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error.toString());
        Logger2.logVerbose(HttpClient2.TAG, "fail ======== " + error.toString());
    }

}
