/*
 * Apache-based IHttpClient: each performRequest builds a new MAndroidHttpClient with the request's
 * socket factory and wraps the raw response.
 */
package com.meizu.gslb.network.apache;

import com.meizu.gslb.http.MAndroidHttpClient;
import com.meizu.gslb.network.IHttpClient;

import java.io.IOException;

public class ApacheClientImpl implements IHttpClient<ApacheResponseImpl, ApacheRequestImpl> {

    /**
     * Holds only the client from the latest performRequest, and close releases that one.
     */
    private MAndroidHttpClient mClient;

    @Override
    public void close() {
        if (null != mClient) {
            mClient.close();
        }
    }

    @Override
    public ApacheResponseImpl performRequest(ApacheRequestImpl request) throws IOException {
        mClient = MAndroidHttpClient.newInstance("MEIZU",
                3000,
                request.getSSLSocketFactory());
        return new ApacheResponseImpl(mClient.execute(request.getApacheRequest()));
    }

}
