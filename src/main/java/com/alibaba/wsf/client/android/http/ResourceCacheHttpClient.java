/*
 * Wraps an AliServiceHttpClient and caches synchronous results for requests whose Content-Type
 * head is one of the configured types. All other synchronous requests, and every asynchronous one,
 * go straight to the wrapped client. Cached values are loaded by ResourceCacheHttpClient$Loader,
 * which calls back into the wrapped client, and are weighed against maxSize by
 * DefaultObjectWeigher.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.IAliServiceClient;
import com.alibaba.wsf.client.android.IRequest;
import com.alibaba.wsf.client.android.cache.Cache;
import com.alibaba.wsf.client.android.cache.DefaultObjectWeigher;
import com.alibaba.wsf.client.android.task.ICallBack;
import com.alibaba.wsf.client.android.task.IControler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ResourceCacheHttpClient implements IAliServiceClient {

    private List<String> contentTypes;
    private Cache<ResourceCacheHttpClient$LoaderParam, Object> cache;

    /**
     * Created during field initialisation, before the constructor body runs, so it exists when the
     * cache is built.
     */
    private ResourceCacheHttpClient$Loader loader = new ResourceCacheHttpClient$Loader(this);

    AliServiceHttpClient aliServiceClient;

    public ResourceCacheHttpClient(final AliServiceHttpClient aliServiceClient, final int maxSize, final String... contentType) {
        this.aliServiceClient = aliServiceClient;
        this.cache = new Cache<ResourceCacheHttpClient$LoaderParam, Object>(loader, new DefaultObjectWeigher(maxSize));
        // Passing no types gives an empty array and so an empty list, and a null array also ends
        // up empty; either way nothing is cached.
        if (contentType != null) {
            this.contentTypes = Arrays.asList(contentType);
        } else {
            this.contentTypes = Collections.emptyList();
        }

    }

    @Override
    public <R> IControler asyncRequest(final IRequest request, final ICallBack<R> call) {
        return aliServiceClient.asyncRequest(request, call);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> R syncRequest(final IRequest request, final Class<R> resultClass) {
        HttpRequest httpRequest = (HttpRequest) request;
        // Matching is exact string equality; a request without a body has no Content-Type head, so
        // the lookup yields null and the cache is bypassed.
        if (contentTypes.contains(httpRequest.getHead("Content-Type"))) {
            return (R) this.cache.get(new ResourceCacheHttpClient$LoaderParam(httpRequest, resultClass));
        } else {
            return aliServiceClient.syncRequest(httpRequest, resultClass);
        }

    }

}
