/*
 * Volley error listener that always logs the failure, then, when a callback is set, reports it
 * with the same "Error:" prefix; a missing message shows as "Error:null".
 */
package com.meizu.lifekit.utils.timing;

import android.util.Log;

import org.volley.Response;
import org.volley.VolleyError;

class LoggingErrorListener implements Response.ErrorListener {

    final HttpClient2 client;
    final ResponseCallback callback;

    LoggingErrorListener(HttpClient2 client, ResponseCallback callback) {
        super();
        this.client = client;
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
