package com.meizu.lifekit.utils.timing;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * GET request that carries its params string as the Cookie header (HttpClient2.getWithParam; RouterManager passes the router cookie).
 */
class GetWithParamRequest extends StringRequest {
    final HttpClient2 client;
    final String params;

    GetWithParamRequest(HttpClient2 client, int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener, String params) {
        super(method, url, listener, errorListener);
        this.client = client;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", params);
        return headers;
    }
}
