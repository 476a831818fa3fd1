/*
 * Logs each query response in full at debug level and passes the untouched text to the callback's
 * onSuccess, if a callback is set.
 */
package com.meizu.lifekit.utils.timing;

import android.util.Log;

import com.android.volley.Response;

class QueryResponseListener implements Response.Listener<String> {

	final HttpClient2 client;
	final ResponseCallback callback;


	QueryResponseListener(HttpClient2 client, ResponseCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

	public void deliver(String response)
	{

		Log.d(HttpClient2.TAG, "queryDataFromServer Response:"+response);
		if (this.callback != null)
			this.callback.onSuccess(response);
	}

	@Override
	public void onResponse(String response) {

		deliver(response);
	}
}
