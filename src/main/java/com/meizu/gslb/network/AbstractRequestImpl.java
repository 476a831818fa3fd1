/*
 * Holds the state of one request for the GSLB proxy: the original URL, optional form params and
 * headers, and the values the proxy sets before each attempt. HttpClientProxy calls
 * setNewRequestUrl, setExtraHeaders and setDomainExtras, and subclasses then read
 * getActualRequestUrl and the header lists when building the real request. Those setters must
 * therefore run before the subclass builds it.
 */
package com.meizu.gslb.network;

import android.text.TextUtils;
import android.util.Pair;

import java.util.List;
import java.util.Map;

public abstract class AbstractRequestImpl implements IRequest {

    protected String mOriginalUrl;
    protected String mNewUrl;
    protected List<Pair<String, String>> mRequestParams;
    protected List<Pair<String, String>> mRequestHeaders;
    protected List<Pair<String, String>> mExtraHeaders;
    protected Map<String, String> mDomainExtras;

    protected AbstractRequestImpl(String url) {
        this(url, null, null);
    }

    protected AbstractRequestImpl(String url, List<Pair<String, String>> requestParams) {
        this(url, requestParams, null);
    }

    protected AbstractRequestImpl(String url,
            List<Pair<String, String>> requestParams,
            List<Pair<String, String>> requestHeaders) {
        // Rejecting null and "" here means mOriginalUrl is never empty, so the getters below use
        // it without null checks.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url cant be null");
        }
        mOriginalUrl = url;
        mRequestParams = requestParams;
        mRequestHeaders = requestHeaders;
    }

    /**
     * A null or empty replacement falls back to the original, as after the proxy clears mNewUrl
     * with null.
     */
    public String getActualRequestUrl() {
        return TextUtils.isEmpty(mNewUrl) ? mOriginalUrl : mNewUrl;
    }

    /**
     * Stays null until setDomainExtras is given a non-null map.
     */
    public String getCertificate() {
        return null == mDomainExtras ? null : mDomainExtras.get(EXTRA_KEY_CERTIFICATE);
    }

    public List<Pair<String, String>> getExtrasHeaders() {
        return mExtraHeaders;
    }

    @Override
    public String getOriginalRequestUrl() {
        return mOriginalUrl;
    }

    public List<Pair<String, String>> getRequestHeaders() {
        return mRequestHeaders;
    }

    public List<Pair<String, String>> getRequestParams() {
        return mRequestParams;
    }

    public boolean isHttpsRequest() {
        return mOriginalUrl.startsWith("https");
    }

    public boolean isUseNewUrl() {
        // False both when no replacement is set and when the replacement equals the original.
        return !TextUtils.isEmpty(mNewUrl) && !mNewUrl.equals(mOriginalUrl);
    }

    @Override
    public void setDomainExtras(Map<String, String> extras) {
        mDomainExtras = extras;
    }

    @Override
    public void setExtraHeaders(List<Pair<String, String>> headers) {
        mExtraHeaders = headers;
    }

    @Override
    public void setNewRequestUrl(String url) {
        mNewUrl = url;
    }
}
