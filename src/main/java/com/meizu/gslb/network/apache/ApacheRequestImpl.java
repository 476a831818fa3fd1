/*
 * Turns the request state into an Apache HttpUriRequest aimed at the rewritten URL when one is
 * set. It sends a POST with a UTF-8 form body when params are present and a GET otherwise. Both
 * gslb flags are always true, so HttpClientProxy converts and may retry every instance.
 */
package com.meizu.gslb.network.apache;

import android.util.Pair;

import com.meizu.gslb.network.AbstractRequestImpl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicNameValuePair;

public class ApacheRequestImpl extends AbstractRequestImpl {
    
    public ApacheRequestImpl(String url, List<Pair<String, String>> requestParams) {
        super(url, requestParams);
    }
    
    /**
     * Call this only after the proxy has set the new URL and extra headers for the current
     * attempt, since both are read here.
     */
    public HttpUriRequest getApacheRequest() throws UnsupportedEncodingException {
        HttpRequestBase request = null;
        // A null or empty param list selects GET, while for example [("a","1")] gives a POST whose
        // body is a=1.
        if (null != getRequestParams() && getRequestParams().size() > 0) {
            request = new HttpPost(getActualRequestUrl());
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            for (Pair<String, String> p: getRequestParams()) {
                nvps.add(new BasicNameValuePair(p.first, p.second));
            }
            ((HttpPost) request).setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
        } else {
            request = new HttpGet(getActualRequestUrl());
        }
        // Caller headers are set first and extra headers second; setHeader replaces by name, so
        // the proxy's Host header wins over a caller-supplied Host.
        if (null != getRequestHeaders() && getRequestHeaders().size() > 0) {
            for (Pair<String, String> p: getRequestHeaders()) {
                request.setHeader(p.first, p.second);
            }
        }
        if (null != getExtrasHeaders() && getExtrasHeaders().size() > 0) {
            for (Pair<String, String> p: getExtrasHeaders()) {
                request.setHeader(p.first, p.second);
            }
        }
        return request;
    }

    @Override
    public boolean gslbEnable() {
        return true;
    }

    @Override
    public boolean gslbRetryEnable() {
        return true;
    }
    
    public SSLSocketFactory getSSLSocketFactory() {
        if (isUseNewUrl() && isHttpsRequest()) {
            // no custom factory here; null leaves the client's default
        }
        return null;
    }

}
