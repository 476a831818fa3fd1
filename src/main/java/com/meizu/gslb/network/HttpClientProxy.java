/*
 * Runs a request through an optional domain-to-IP rewrite with retries. Each pass of execute asks
 * the IDomainIpStack to convert the original URL and pushes the converted URL, a Host header with
 * the original domain and the domain extras into the request. It then builds a fresh IHttpClient
 * through constructHttpClient and performs the call. The stack judges the response code or
 * IOException; when it asks for a retry and the request allows retries, the client is closed and
 * the loop starts again. mHttpClient keeps the latest client so close can release it.
 */
package com.meizu.gslb.network;

import android.text.TextUtils;
import android.util.Pair;

import com.meizu.gslb.core.ConvertUrlInfo;
import com.meizu.gslb.core.GslbManager;
import com.meizu.gslb.core.IDomainIpStack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class HttpClientProxy<R extends IResponse, T extends IRequest> {

    protected IHttpClient mHttpClient;
    protected IDomainIpStack mDomainIpStack;

    /**
     * Only rewritten attempts are reported; with no new URL or no stack the answer is false, which
     * ends the retry loop.
     */
    private boolean handleException(String oldUrl, String newUrl, IOException e) {
        if (mDomainIpStack != null && !TextUtils.isEmpty(newUrl)) {
            return mDomainIpStack.handleRequestException(oldUrl, newUrl, e);
        }
        return false;
    }

    private boolean handleResponseCode(String oldUrl, String newUrl, int responseCode) {
        if (mDomainIpStack != null && !TextUtils.isEmpty(newUrl)) {
            return mDomainIpStack.handleResponseCode(oldUrl, newUrl, responseCode);
        }
        return false;
    }

    /**
     * The stack is fetched lazily and kept once fetched; while the manager throws
     * IllegalArgumentException, the fetch is repeated on every pass and requests use the original
     * URL.
     */
    private void initManager() {
        if (mDomainIpStack == null) {
            try {
                mDomainIpStack = GslbManager.getInstanceOrThrow();
            } catch (IllegalArgumentException e) {
                // manager not available; requests go to the original url
            }
        }
    }

    public void close() {
        if (null != mHttpClient) {
            mHttpClient.close();
        }
    }

    /**
     * Called once per attempt, so each call is expected to return a new client.
     */
    public abstract IHttpClient<R, T> constructHttpClient(T request);

    public final R execute(T request) throws IOException {
        R response = null;
        String newUrl = null;
        int tried = 0;
        boolean retry = request.gslbRetryEnable();
        boolean gslbEnable = request.gslbEnable();
        String originUrl = request.getOriginalRequestUrl();
        // Each pass converts the original URL again rather than the last rewritten one, so the
        // stack can hand out a different address after a failure.
        do {
            if (gslbEnable) {
                initManager();
                if (mDomainIpStack != null) {
                    ConvertUrlInfo convertInfo = mDomainIpStack.convertUrl(originUrl);
                    if (convertInfo.isConvertSuccess()) {
                        newUrl = convertInfo.getConvertUrl();
                        request.setNewRequestUrl(newUrl);
                        List<Pair<String, String>> extrasHeaders = new ArrayList<Pair<String, String>>();
                        // Keeps the original domain in the Host header while the URL may carry
                        // another host.
                        extrasHeaders.add(new Pair<String, String>("Host", convertInfo.getOriginalDomain()));
                        request.setExtraHeaders(extrasHeaders);
                        request.setDomainExtras(convertInfo.getDomainExtras());
                    } else {
                        // Clearing the URL and headers matters on retries, because otherwise a
                        // previous pass's rewrite would carry into this attempt; domain extras are
                        // not cleared.
                        newUrl = null;
                        request.setNewRequestUrl(null);
                        request.setExtraHeaders(null);
                        // here try origin url request
                    }
                } else {
                    newUrl = null;
                }
            } else {
                newUrl = null;
            }

            IHttpClient<R, T> client = constructHttpClient(request);
            mHttpClient = client;
            try {
                response = client.performRequest(request);
                boolean needRetry = handleResponseCode(originUrl, newUrl, response.getResponseCode());
                // tried is bumped only when a retry is wanted, so there are at most three retries,
                // four attempts in all, before the last response is returned as it is.
                if (retry && needRetry && (++tried <= 3)) {
                    client.close();
                } else {
                    return response;
                }
            } catch (IOException e) {
                boolean needRetry = handleException(originUrl, newUrl, e);
                // The same limit applies to exceptions: once it is used up or the stack declines,
                // the IOException goes to the caller and the client is left for close() to
                // release.
                if (!(retry && needRetry && (++tried <= 3))) {
                    throw e;
                } else {
                    client.close();
                }
            }
        } while (true);
    }

}
