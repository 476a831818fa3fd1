/*
 * StringRequest used by fetchUserName that only overrides the reported body content type to JSON
 * in UTF-8; responses still arrive as strings.
 */
package com.meizu.lifekit.utils.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class UserNameRequest extends StringRequest{
    final FlymeAccountClient client;

    UserNameRequest(FlymeAccountClient client, int method, String url,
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
