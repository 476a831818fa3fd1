/*
 * Volley listener that converts the JSON response to its string form for onSuccess; a null
 * callback drops the response.
 */
package com.meizu.lifekit.utils.timing;

import org.json.JSONObject;
import com.android.volley.Response;

class JsonCallbackListener implements Response.Listener<JSONObject> {

    final HttpClient2 client;
    final ResponseCallback callback;

    JsonCallbackListener(HttpClient2 client, ResponseCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject data) {
        if (null != callback) {
            callback.onSuccess(data.toString());
        }
    }
}
