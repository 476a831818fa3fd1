package com.meizu.lifekit.utils.haier.account;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class HeaderStringRequest extends StringRequest {

    final HaierApiClient client;
    final AccountSession account;

    HeaderStringRequest(HaierApiClient client, int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener, AccountSession account) {
        super(method, url, listener, errorListener);
        this.client = client;
        this.account = account;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HaierRequestBuilder.buildHeaders(client.context, "", account.getAccessToken());
    }
}
