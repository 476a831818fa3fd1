/*
 * Builder preset to GET that rejects any body by throwing UnsupportedOperationException from body.
 */
package com.alibaba.wsf.client.android.http;

public class HttpRequestBuilder$GETBuilder extends HttpRequestBuilder {
    public HttpRequestBuilder$GETBuilder() {
        super("GET");
    }

    @Override
    public HttpRequestBuilder body(final String contentType, final Object content) {
        throw new UnsupportedOperationException("Get method could not set body ");
    }

}
