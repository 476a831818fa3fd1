/*
 * Logs a failed upload and tells the callback with "Error:" before the Volley message, the same
 * prefix UploadResponseListener uses for its own failures.
 */
package com.meizu.lifekit.utils.timing;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadErrorListener implements Response.ErrorListener {

	final HttpClient2 client;
	final ResponseCallback callback;

	UploadErrorListener(HttpClient2 client, ResponseCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error)
    {
        Log.e(HttpClient2.TAG,"Upload Data:Error:"+  error.getMessage());
        if (this.callback != null)
			this.callback.onError("Error:"+  error.getMessage());
    }
}
