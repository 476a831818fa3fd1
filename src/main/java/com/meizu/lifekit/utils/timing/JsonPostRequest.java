/*
 * Volley JSON request that declares its body as "text/json" and sends an API_KEY header.
 */
package com.meizu.lifekit.utils.timing;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

class JsonPostRequest extends JsonObjectRequest {

    final HttpClient2 client;

    JsonPostRequest(HttpClient2 client, int method, String url, JSONObject jsonObject, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonObject, listener, errorListener);
        this.client = client;
    }

    @Override
    public String getBodyContentType() {
        return "text/json";
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map holding only API_KEY is returned on every call, replacing whatever headers the
        // base class would supply.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("API_KEY", "YOUR_API_KEY");
        return headers;
    }
}
