/*
 * Wraps an Apache HttpResponse so the proxy can read its status code, while callers can still
 * reach the raw response through getRealResponse.
 */
package com.meizu.gslb.network.apache;

import com.meizu.gslb.network.IResponse;

import org.apache.http.HttpResponse;

public class ApacheResponseImpl implements IResponse {
    
    private HttpResponse mDelegate;
    
    public ApacheResponseImpl(HttpResponse delegate) {
        mDelegate = delegate;
    }
    
    public HttpResponse getRealResponse() {
        return mDelegate;
    }
    
    @Override
    public int getResponseCode() {
        return mDelegate.getStatusLine().getStatusCode();
    }

}
