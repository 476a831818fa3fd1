/*
 * Volley JSON request that labels its body "text/json" and sends an API_KEY header.
 */
package com.meizu.lifekit.utils.timing;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

class JsonRequestWithHeaders extends JsonObjectRequest {

    final HttpClient2 client;

    JsonRequestWithHeaders(HttpClient2 client, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.client = client;
    }

    @Override
    public String getBodyContentType() {
        return "text/json";
    }

    @Override
    public Map<String, String> getHeaders() {
        // Each call builds a fresh map containing only API_KEY, so the base class's default
        // headers are replaced rather than extended.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("API_KEY", "YOUR_API_KEY");
        return headers;
    }
}
