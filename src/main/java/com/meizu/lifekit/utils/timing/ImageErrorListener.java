/*
 * Logs a failed image fetch together with the Volley error; it holds no callback, so nothing else
 * learns of the failure.
 */
package com.meizu.lifekit.utils.timing;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImageErrorListener implements Response.ErrorListener {

	final HttpClient2 client;

	ImageErrorListener(HttpClient2 client)
    {
        this.client = client;
    }

    public void onErrorResponse(VolleyError error)
    {
        Log.e(HttpClient2.TAG,"Error on getImageFromServer:"+  error);
    }
}
