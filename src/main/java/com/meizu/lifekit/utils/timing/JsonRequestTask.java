/*
 * Runnable that sends one OkHttp request synchronously through client.httpClient and reports the
 * body to a ResponseCallback; execute blocks, so it must run off the main thread.
 */
package com.meizu.lifekit.utils.timing;

import android.util.Log;

import com.meizu.lifekit.utils.device2.Logger2;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

class JsonRequestTask implements Runnable {
    final HttpClient2 client;
    final Request request;
    final ResponseCallback callback;

    JsonRequestTask(HttpClient2 client, Request request, ResponseCallback callback) {
        super();
        this.client = client;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // callback is used without a null check, so it must be non-null.
            Response response = client.httpClient.newCall(request).execute();
            int code = response.code();
            String bodyStr = response.body().string();
            // A non-200 status is logged and its body still goes to onSuccess, so callers tell
            // failure apart only from the body; only an IOException reaches onError.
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
