/*
 * Holds one HTTP request description made by HttpRequestBuilder: method, path, query, header map,
 * body object and control settings. Equality and hash code cover body, heads, method, path and
 * query but not controleTag or controleable. This is what lets ResourceCacheHttpClient$LoaderParam
 * use a request as part of a cache key.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.IRequest;

import java.util.Collections;
import java.util.Map;

class HttpRequest implements IRequest {
    private final Object body;
    private final Map<String, String> heads;
    private final String method;
    private final String path;
    private final String query;
    private final String controleTag;

    /**
     * The constructor always overwrites this initial true with the builder's value, and the
     * builder's own default is false.
     */
    private boolean controleable = true;

    HttpRequest(final HttpRequestBuilder builder) {
        this.method = builder.method;
        this.path = builder.path;
        this.query = builder.query;
        // The builder's own map is kept, not a copy, so calling head or body on the same builder
        // after build changes this request's heads too.
        this.heads = builder.heads;
        this.body = builder.body;
        this.controleable = builder.controleable;
        this.controleTag = builder.controleTag;
    }

    /**
     * Compares the five fields in turn, treating two nulls as equal, and returns false at the
     * first mismatch.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        HttpRequest other = (HttpRequest) obj;
        if (this.body == null) {
            if (other.body != null) {
                return false;
            }
        } else if (!this.body.equals(other.body)) {
            return false;
        }
        if (this.heads == null) {
            if (other.heads != null) {
                return false;
            }
        } else if (!this.heads.equals(other.heads)) {
            return false;
        }
        if (this.method == null) {
            if (other.method != null) {
                return false;
            }
        } else if (!this.method.equals(other.method)) {
            return false;
        }
        if (this.path == null) {
            if (other.path != null) {
                return false;
            }
        } else if (!this.path.equals(other.path)) {
            return false;
        }
        if (this.query == null) {
            if (other.query != null) {
                return false;
            }
        } else if (!this.query.equals(other.query)) {
            return false;
        }
        return true;
    }

    public Object getBody() {
        return this.body;
    }

    @Override
    public String getControleTag() {
        return this.controleTag;
    }

    /**
     * Lookup is case-sensitive, e.g. "content-type" does not find a "Content-Type" entry.
     */
    public String getHead(final String name) {
        return this.heads.get(name);
    }

    /**
     * Callers get a read-only view of the map.
     */
    public Map<String, String> getHeads() {
        return Collections.unmodifiableMap(this.heads);
    }

    public String getMethod() {
        return this.method;
    }

    public String getPath() {
        return this.path;
    }

    public String getQuery() {
        return this.query;
    }

    /**
     * Combines the same five fields as equals with multiplier 31 and null counted as 0, so equal
     * requests hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.body == null ? 0 : this.body.hashCode());
        result = prime * result + (this.heads == null ? 0 : this.heads.hashCode());
        result = prime * result + (this.method == null ? 0 : this.method.hashCode());
        result = prime * result + (this.path == null ? 0 : this.path.hashCode());
        result = prime * result + (this.query == null ? 0 : this.query.hashCode());
        return result;
    }

    @Override
    public boolean isControleable() {
        return this.controleable;
    }

}
