package com.meizu.lifekit.utils.timing;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Volley string request that sends the given body with the given headers (HttpClient2.sendRequest).
 */
class FormRequest extends StringRequest {
    final HttpClient2 client;
    final String body;
    final Map<String, String> headers;

    FormRequest(HttpClient2 client, int method, String url, Response.Listener<String> listener,
                Response.ErrorListener errorListener, String body, Map<String, String> headers) {
        super(method, url, listener, errorListener);
        this.client = client;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }
}
