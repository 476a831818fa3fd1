/*
 * Cache key pairing a request with the class its result is decoded into, so one request asked for
 * as two result types is cached under two keys. Equality and hash code follow both fields, and
 * through HttpRequest.equals they ignore control settings.
 */
package com.alibaba.wsf.client.android.http;

@SuppressWarnings("rawtypes")
class ResourceCacheHttpClient$LoaderParam {
    HttpRequest httpRequest;

    Class resultClass;

    public ResourceCacheHttpClient$LoaderParam(final HttpRequest httpRequest, final Class resultClass) {
        super();
        this.httpRequest = httpRequest;
        this.resultClass = resultClass;
    }

    /**
     * Two nulls in the same field count as equal.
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
        ResourceCacheHttpClient$LoaderParam other = (ResourceCacheHttpClient$LoaderParam) obj;
        if (this.httpRequest == null) {
            if (other.httpRequest != null) {
                return false;
            }
        } else if (!this.httpRequest.equals(other.httpRequest)) {
            return false;
        }
        if (this.resultClass == null) {
            if (other.resultClass != null) {
                return false;
            }
        } else if (!this.resultClass.equals(other.resultClass)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the two field hashes with multiplier 31 and null counted as 0, matching equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.httpRequest == null ? 0 : this.httpRequest.hashCode());
        result = prime * result + (this.resultClass == null ? 0 : this.resultClass.hashCode());
        return result;
    }

}
