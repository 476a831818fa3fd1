/*
 * Describes a request for the HttpURLConnection client and hands the original URL and parameter
 * list to AbstractRequestImpl. It opts into both GSLB resolution and GSLB retry. Because its SSL
 * accessors yield nothing, UrlConnClientImpl leaves the connection's default socket factory and
 * hostname verifier in place.
 */
package com.meizu.gslb.network.urlconn;

import android.util.Pair;

import com.meizu.gslb.network.AbstractRequestImpl;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 网络请求参数
 *
 * HttpUrlConnection请求实现
 */
public class UrlConnRequestImpl extends AbstractRequestImpl {

    public UrlConnRequestImpl(String originUrl, List<Pair<String, String>> params) {
        super(originUrl, params);
    }

    /**
     * https请求使用的SSLSocketFactory，当前始终返回null
     *
     * @return  SSLSocketFactory
     */
    public SSLSocketFactory getSSLSocketFactory() {
        if (isUseNewUrl() && isHttpsRequest()) {
        }
        return null;
    }

    /**
     * https请求使用的HostnameVerifier，当前始终返回null
     *
     * @return  HostnameVerifier
     */
    public HostnameVerifier getHostnameVerifier() {
        if (isUseNewUrl() && isHttpsRequest()) {
        }
        return null;
    }

    @Override
    public boolean gslbEnable() {
        // Returning true opts every request of this type into GSLB address lookup.
        return true;
    }

    @Override
    public boolean gslbRetryEnable() {
        // Returning true also permits a GSLB retry for every request of this type.
        return true;
    }
}
