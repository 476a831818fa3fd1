/*
 * Volley error listener that always logs the failure, then, when a callback is set, reports it
 * with the same "Error:" prefix; a missing message shows as "Error:null".
 */
package com.meizu.lifekit.utils.timing;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoggingErrorListener implements Response.ErrorListener {

    final HttpClient2 client;
    final HttpRequestManager manager;
    final ResponseCallback callback;

    LoggingErrorListener(HttpClient2 client, ResponseCallback callback) {
        super();
        this.client = client;
        this.manager = null;
        this.callback = callback;
    }

    LoggingErrorListener(HttpRequestManager manager, ResponseCallback callback) {
        this.client = null;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(HttpClient2.TAG, "Error:" + error.getMessage());
        if (null != callback) {
            callback.onError("Error:" + error.getMessage());
        }
    }
}
