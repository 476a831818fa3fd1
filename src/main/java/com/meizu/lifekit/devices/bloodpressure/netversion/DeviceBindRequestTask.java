/*
 * Runs the prepared bind POST synchronously on a TaskExecutor thread and turns the HTTP status and
 * the JSON code field into a BindResultHandler message. HTTP 200 with code 200 means success, code
 * 4001 carries the server's message text, and HTTP 403 asks for login. Every other outcome,
 * including network and parse errors, becomes a request error.
 */
package com.meizu.lifekit.devices.bloodpressure.netversion;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

class DeviceBindRequestTask implements Runnable {
    final BindLeXinActivity activity;
    final com.squareup.okhttp.Request.Builder requestBuilder;

    DeviceBindRequestTask(BindLeXinActivity activity, com.squareup.okhttp.Request.Builder requestBuilder) {
        this.activity = activity;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void run() {
        try {
            com.squareup.okhttp.Response bindResponse = activity.httpClient.newCall(requestBuilder.build()).execute();
            int httpCode = bindResponse.code();
            // Non-200 responses are closed at once because their body is never read; for 200 the
            // body is consumed by string() below.
            if (httpCode != 200) bindResponse.body().close();

            if (httpCode == 200) {
                String body = bindResponse.body().string();
                Log.e(activity.TAG, "okhttp response: " + body);

                // A body that is not a JSON object, or that lacks the code or message field,
                // throws a RuntimeException that is caught below and reported as a request error.
                JsonObject resultJson = JsonParser.parseString(body).getAsJsonObject();
                int responseCode = resultJson.get("code").getAsInt();
                if (responseCode == 200) {

                    activity.resultHandler.sendEmptyMessage(BindResultHandler.MESSAGE_BIND_SUCCESS);

                } else if (4001 == responseCode) {
                    //设备已被 XXX 绑定
                    String message = resultJson.get("message").getAsString();
                    activity.resultHandler.obtainMessage(BindResultHandler.MESSAGE_ERROR_BINDED_BY_SB, message).sendToTarget();
                } else {
                    Log.e(activity.TAG, "bind error,code: " + responseCode);
                    activity.resultHandler.sendEmptyMessage(BindResultHandler.MESSAGE_REQUEST_ERROR);
                }

            } else if (httpCode == 403) {
                activity.resultHandler.sendEmptyMessage(BindResultHandler.MESSAGE_ERROR_NEED_LOGIN);
            } else {
                Log.e(activity.TAG, "request bind error,httpCode:" + httpCode);
                activity.resultHandler.sendEmptyMessage(BindResultHandler.MESSAGE_REQUEST_ERROR);
            }
        } catch (IOException e) {
            Log.e(activity.TAG, "okhttp IOException", e);
            activity.resultHandler.sendEmptyMessage(BindResultHandler.MESSAGE_REQUEST_ERROR);
        } catch (RuntimeException e) {
            Log.e(activity.TAG, "bind response parse error", e);
            activity.resultHandler.sendEmptyMessage(BindResultHandler.MESSAGE_REQUEST_ERROR);
        }
    }
}
