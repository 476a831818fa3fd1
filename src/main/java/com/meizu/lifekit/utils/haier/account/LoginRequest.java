/*
 * Volley string request that sends a prebuilt byte body labelled as UTF-8 JSON. Each time Volley
 * asks for headers, it builds them from the application context, a token and the session's access
 * token. Responses and errors go to the listeners given to the constructor.
 */
package com.meizu.lifekit.utils.haier.account;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.meizu.lifekit.utils.device2.Logger2;

class LoginRequest extends StringRequest {
    final HaierApiClient manager;
    final String token;
    final byte[] body;
    final AccountSession loginData;

    LoginRequest(HaierApiClient manager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, byte[] body, String token, AccountSession loginData){
        super(method, url, listener, errorListener);
        this.manager=manager;
        this.body=body;
        this.token=token;
        this.loginData=loginData;
    }

    @Override
    public byte[] getBody() {
        // A null body is logged as length 0 and returned as is.
        Logger2.logVerbose(HaierApiClient.TAG, "getBody length=" + (body == null ? 0 : body.length));
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        // loginData must not be null, because its access token is read on every header lookup, not
        // once at construction.
        Map<String, String> headers = HaierRequestBuilder.buildHeaders(manager.context, token, loginData.getAccessToken());
        Logger2.logVerbose(HaierApiClient.TAG, "getHeaders" + headers.keySet().toString());
        return headers;
    }
}
