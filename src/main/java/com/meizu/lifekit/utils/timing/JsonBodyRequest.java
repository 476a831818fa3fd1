/*
 * Volley string request that sends the UploadRequest's body through BodyEncoder, declares it as
 * text/json and uses the UploadRequest's headers.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.utils.codec.core.BodyEncoder;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class JsonBodyRequest extends StringRequest {

	final HttpClient2 client;
	final UploadRequest request;

	JsonBodyRequest(HttpClient2 client, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, UploadRequest request)
    {
        super(method, url, listener, errorListener);
        this.client = client;
        this.request = request;
    }

    public byte[] getBody()
    {
        Logger2.debug(HttpClient2.TAG, "getBody" + this.request.body);
        return BodyEncoder.encode(this.request.body);
    }

    /**
     * Overrides the content type Volley would otherwise declare for the body.
     */
    public String getBodyContentType()
    {
        return "text/json";
    }

    /**
     * Returns the UploadRequest's headers as they are, with no fallback when they are null, unlike
     * JsonBodyDefaultHeaderRequest.
     */
    public Map<String, String> getHeaders()
    {
        Logger2.debug(HttpClient2.TAG, "getHeaders" + this.request.headers);
        return this.request.headers;
    }
}
