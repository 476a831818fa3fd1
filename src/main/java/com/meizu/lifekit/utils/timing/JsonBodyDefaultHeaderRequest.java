/*
 * Volley string request whose body and headers come from an UploadRequest; the body text is logged
 * and then passed through BodyEncoder.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.utils.codec.core.BodyEncoder;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class JsonBodyDefaultHeaderRequest extends StringRequest {

	final HttpClient2 client;
	final UploadRequest request;

	JsonBodyDefaultHeaderRequest(HttpClient2 client, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, UploadRequest request)
    {
        super(method, url, listener, errorListener);
        this.client = client;
        this.request = request;
    }

    /**
     * Encoding runs on every call, at the point Volley asks for the body to write it.
     */
    public byte[] getBody()
    {
        Logger2.debug(HttpClient2.TAG, "getBody" + this.request.body);
        return BodyEncoder.encode(this.request.body);
    }

    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError
    {
        Logger2.debug(HttpClient2.TAG, "getHeaders" + this.request.headers);
        // Falls back to Volley's default headers when the UploadRequest has none, and keeps
        // Volley's default body content type, unlike JsonBodyRequest.
        if (this.request.headers != null)
            return this.request.headers;
        return super.getHeaders();
    }
}
