/*
 * Reports a Volley error to the callback by its message alone, which may be null; without a
 * callback nothing happens.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RequestErrorListener implements Response.ErrorListener {

	final HttpClient2 client;
	final ResponseCallback callback;

	RequestErrorListener(HttpClient2 client, ResponseCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error)
    {
        if (this.callback != null)
			this.callback.onError(error.getMessage());
    }
}
