/*
 * Builder preset to POST; all other settings come from HttpRequestBuilder.
 */
package com.alibaba.wsf.client.android.http;

public class HttpRequestBuilder$POSTBuilder extends HttpRequestBuilder {
    public HttpRequestBuilder$POSTBuilder() {
        super("POST");
    }
}
