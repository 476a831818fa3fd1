/*
 * Builder preset to PUT; all other settings come from HttpRequestBuilder.
 */
package com.alibaba.wsf.client.android.http;

public class HttpRequestBuilder$PUTBuilder extends HttpRequestBuilder {
    public HttpRequestBuilder$PUTBuilder() {
        super("PUT");
    }

}
