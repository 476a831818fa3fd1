/*
 * Runnable that performs one blocking OkHttp call through client.httpClient and hands the body to
 * a ResponseCallback, so it belongs on a worker thread.
 */
package com.meizu.lifekit.utils.timing;

import android.util.Log;

import com.meizu.lifekit.utils.device2.Logger2;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

class RequestTask implements Runnable {
    final HttpClient2 client;
    final Request request;
    final ResponseCallback callback;

    RequestTask(HttpClient2 client, Request request, ResponseCallback callback) {
        super();
        this.client = client;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // callback is invoked without a null check and must be set.
            Response response = client.httpClient.newCall(request).execute();
            int code = response.code();
            String bodyStr = response.body().string();
            // Any status, 200 or not, ends in onSuccess with the body, the non-200 case logged
            // first; onError is reached only by an IOException.
            if (HttpURLConnection.HTTP_OK == code) {
                callback.onSuccess(bodyStr);
            } else {
                Logger2.logDebug(HttpClient2.TAG, "error on network request,http code:" + code + " bodyStr:" + bodyStr);
                callback.onSuccess(bodyStr);
            }
        } catch (IOException e) {
            Log.e(HttpClient2.TAG, "IOException:", e);
            callback.onError("IOException:" + e.getMessage());
        }
    }
}
