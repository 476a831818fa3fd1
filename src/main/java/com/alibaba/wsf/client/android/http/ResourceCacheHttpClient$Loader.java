/*
 * Cache loader that produces a value by unpacking a ResourceCacheHttpClient$LoaderParam key and
 * running the real synchronous request through the owning client's wrapped AliServiceHttpClient.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.cache.ICacheLoader;

class ResourceCacheHttpClient$Loader implements ICacheLoader {

    final ResourceCacheHttpClient client;

    ResourceCacheHttpClient$Loader(final ResourceCacheHttpClient client) {
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <K, V> V get(final K key) {
        // A key of any other type fails here with ClassCastException.
        ResourceCacheHttpClient$LoaderParam param = (ResourceCacheHttpClient$LoaderParam) key;
        return (V) client.aliServiceClient.syncRequest(param.httpRequest, param.resultClass);
    }

}
