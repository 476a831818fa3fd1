/*
 * Volley listener that passes a successful JSON response to the callback as its string form, then
 * logs it; the callback is called without a null check, so it must be set.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.utils.device2.Logger2;

import org.json.JSONObject;
import com.android.volley.Response;

class JsonSuccessListener implements Response.Listener<JSONObject> {

    final HttpClient2 client;
    final ResponseCallback callback;

    JsonSuccessListener(HttpClient2 client, ResponseCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onSuccess(response.toString());
        Logger2.logVerbose(HttpClient2.TAG, "success ======== " + response.toString());
    }
}
