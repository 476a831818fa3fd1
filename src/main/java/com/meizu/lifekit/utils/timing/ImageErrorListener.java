package com.meizu.lifekit.utils.timing;

import android.util.Log;

import org.volley.Response;
import org.volley.VolleyError;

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
