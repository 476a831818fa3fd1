/*
 * Gives HttpClientProxy its HttpURLConnection-based client: each constructHttpClient call returns
 * a new UrlConnClientImpl, so no connection state is carried between requests.
 */
package com.meizu.gslb.network.urlconn;

import com.meizu.gslb.network.HttpClientProxy;
import com.meizu.gslb.network.IHttpClient;

/**
 * 分布式网络请求实现--使用UrlConnection实现
 */
public class UrlConnProxyImpl extends HttpClientProxy<UrlConnResponseImpl, UrlConnRequestImpl> {

    @Override
    public IHttpClient<UrlConnResponseImpl, UrlConnRequestImpl> constructHttpClient(UrlConnRequestImpl request) {
        return new UrlConnClientImpl();
    }
}
