/*
 * Runs the SN query GET on a background thread and maps the result to BindResultHandler. HTTP 200
 * sends the raw body as the SN, 204 reports an invalid code, and any other status or an
 * IOException reports a request error.
 */
package com.meizu.lifekit.devices.bloodpressure.netversion;

import android.util.Log;

import java.io.IOException;

class DeviceSnRequestTask implements Runnable {
    final BindLeXinActivity activity;
    final com.squareup.okhttp.Request.Builder requestBuilder;

    DeviceSnRequestTask(BindLeXinActivity activity, com.squareup.okhttp.Request.Builder requestBuilder) {
        this.activity = activity;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void run() {
        try {
            com.squareup.okhttp.Response snQueryResponse = activity.httpClient.newCall(requestBuilder.build()).execute();
            int httpCode = snQueryResponse.code();
            if (httpCode == 200) {
                String body = snQueryResponse.body().string();
                activity.resultHandler.obtainMessage(BindResultHandler.MESSAGE_SN_GATHER_SUCCESS, body).sendToTarget();
            } else if (httpCode == 204) {
                activity.resultHandler.sendEmptyMessage(BindResultHandler.MESSAGE_SN_ERROR);
            } else {
                activity.resultHandler.sendEmptyMessage(BindResultHandler.MESSAGE_REQUEST_ERROR);
            }
            // The body is closed for every status, which covers the 204 and error cases whose body
            // is never read.
            snQueryResponse.body().close();
        } catch (IOException e) {
            Log.e(activity.TAG, "okHttp Error", e);
            activity.resultHandler.sendEmptyMessage(BindResultHandler.MESSAGE_REQUEST_ERROR);
        }
    }
}
