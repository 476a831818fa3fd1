/*
 * Volley string request that sends a fixed text body as UTF-8 "text/json", takes its headers from
 * RequestBuilder.headersFor, and keeps any cookie the response sets.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.haier.account.HaierRequestBuilder;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.CookieHelper;
import com.android.volley.toolbox.StringRequest;

class StringBodyRequest extends StringRequest {

    final HttpClient2 client;
    final String body;

    StringBodyRequest(HttpClient2 client, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.client = client;
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        // Volley calls this when writing the request; the full body is logged at verbose level
        // before encoding.
        Logger2.logVerbose(HttpClient2.TAG, "getBody" + body);
        return HaierRequestBuilder.toUtf8Bytes(body);
    }

    @Override
    public String getBodyContentType() {
        return "text/json";
    }

    @Override
    public Map<String, String> getHeaders() {
        // Headers are derived from the stored body, so they are recomputed from the same text on
        // every call.
        Map<String, String> headers = RequestBuilder.buildHeaders(body, "");
        Logger2.logVerbose(HttpClient2.TAG, "getHeaders" + headers.toString());
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        handleCookie(response.headers);
        return super.parseNetworkResponse(response);
    }

    public void handleCookie(Map<String, String> responseHeaders) {
        // The cookie read from the response headers is saved through AppConfig and also set as
        // the SessionHolder secret, so both hold the same value.
        String cookie = CookieHelper.getCookieInfo(responseHeaders);
        Logger2.logVerbose(HttpClient2.TAG, "handleCookie");
        AppConfig.saveCookie(LifeKitApplication.getInstance(), cookie);
        SessionHolder.getInstance().setSecret(cookie);
    }
}
