/*
 * StringRequest whose only change is reporting a JSON body content type in UTF-8; the response
 * still reaches the listeners as a plain string.
 */
package com.meizu.lifekit.utils.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class ProfileRequest extends StringRequest{
    final FlymeAccountClient client;

    ProfileRequest(FlymeAccountClient client, int method, String url,
                          Response.Listener listener,
                          Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.client = client;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=UTF-8";
    }
}
