/*
 * Collects the parts of an HTTP request through chained setters, each returning the builder
 * itself. build passes the builder to the HttpRequest constructor, which reads these
 * package-private fields directly. Subclasses fix the method through the constructor.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.IRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpRequestBuilder {
    /**
     * Stays false unless controleable(true) is called.
     */
    boolean controleable;
    String controleTag;
    Object body;
    Map<String, String> heads = new HashMap<String, String>();
    String method;
    String path;
    String query;

    public HttpRequestBuilder(final String method) {
        super();
        this.method = method;
    }

    public HttpRequestBuilder body(final String contentType, final Object content) {
        this.body = content;
        // Setting a body also records its content type as the Content-Type head, which
        // AliServiceHttpClient.encode and ResourceCacheHttpClient read back.
        this.heads.put("Content-Type", contentType);
        return this;
    }

    public IRequest build() {
        return new HttpRequest(this);
    }

    public HttpRequestBuilder controleTag(final String tag) {
        this.controleTag = tag;
        return this;
    }

    public HttpRequestBuilder controleable(final boolean controleable) {
        this.controleable = controleable;
        return this;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public HttpRequestBuilder head(final String key, final String value) {
        this.heads.put(key, value);
        return this;
    }

    public HttpRequestBuilder path(final String path) {
        this.path = path;
        return this;
    }

    public HttpRequestBuilder query(final String query) {
        this.query = query;
        return this;
    }

}
