/*
 * Hands each successful response string to the callback unchanged; onResponse only delegates to
 * deliver, which skips a null callback.
 */
package com.meizu.lifekit.utils.timing;

import com.android.volley.Response;

class ResponseSuccessListener implements Response.Listener<String> {

	final HttpClient2 client;
	final ResponseCallback callback;

	ResponseSuccessListener(HttpClient2 client, ResponseCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

	public void deliver(String response)
	{
		if (this.callback != null)
			this.callback.onSuccess(response);
	}

	@Override
	public void onResponse(String response) {
		deliver(response);
	}
}
