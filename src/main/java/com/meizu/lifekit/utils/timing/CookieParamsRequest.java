/*
 * Volley string request that sends one fixed Cookie header and a caller-supplied parameter map,
 * handing the response and any error straight to the listeners it was built with.
 */
package com.meizu.lifekit.utils.timing;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class CookieParamsRequest extends StringRequest {

	final HttpClient2 client;
	final String cookie;
	final Map params;

	CookieParamsRequest(HttpClient2 client, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String cookie, Map params)
    {
        super(method, url, listener, errorListener);
        this.client = client;
        this.cookie = cookie;
        this.params = params;
    }

    /**
     * Replaces Volley's default headers entirely, so Cookie is the only header sent.
     */
    public Map<String, String> getHeaders()
    {
        HashMap headers = new HashMap();
        headers.put("Cookie", this.cookie);
        return headers;
    }

    /**
     * Volley form-encodes this map as the request body; a null or empty map sends no body.
     */
    protected Map<String, String> getParams() {
        return params;
    }

}
