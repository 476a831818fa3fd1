/*
 * Volley request for the device upload: it posts prebuilt JSON bytes with a JSON content type. Its
 * headers are derived by HaierRequestBuilder from the JSON text and the session token.
 */
package com.meizu.lifekit.utils.haier.account;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.meizu.lifekit.utils.device2.Logger2;

class DeviceUploadRequest extends StringRequest {

    final HaierApiClient client;
    /**
     * Holds the UTF-8 bytes of jsonBody from HaierApiClient.uploadDevices. Both must carry the
     * same payload, since these bytes are sent while the headers are computed from the string.
     */
    final byte[] body;
    final String jsonBody;
    final AccountSession account;

    DeviceUploadRequest(HaierApiClient client, int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, byte[] body, String jsonBody, AccountSession account) {
        super(method,url,listener,errorListener);
        this.client = client;
        this.body = body;
        this.jsonBody = jsonBody;
        this.account = account;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        Logger2.logVerbose(HaierApiClient.TAG,"getBody" + new String(body));
        return body;
    }

    @Override
    public Map<String,String> getHeaders() {
        // The access token is read at send time, so a token placed on account after construction
        // is the one used.
        Map<String,String> headers = HaierRequestBuilder.buildHeaders(client.context,jsonBody,account.getAccessToken());
        // 请求头含有accessToken，只打印键名
        Logger2.logVerbose(HaierApiClient.TAG,"getHeaders" + headers.keySet().toString());
        return headers;
    }
}
