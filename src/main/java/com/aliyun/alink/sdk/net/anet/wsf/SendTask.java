/*
 * Performs one send of a WsfCallTask on WSFNet's executor thread. run checks the task, its request
 * body and the service client, then requires an available network. It then sets the state to
 * waitingToComplete and passes the body to the client's asyncRequest, with the task as its
 * callback. A missing network or an exception from the client marks the task completed and reports
 * failure through handleFailed. The earlier checks only log and return, leaving the state
 * unchanged and making no callback.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wsf.client.android.IAliServiceClient;
import com.alibaba.wsf.client.android.simple.SimpleRequest;
import com.aliyun.alink.sdk.net.anet.ARequest;
import com.aliyun.alink.sdk.net.anet.RequestException;
import com.aliyun.alink.sdk.net.anet.RequestState;

final class SendTask implements Runnable {
    private WsfCallTask pending = null;

    /**
     * Only logs and stores the task; a null task or request is rejected later in run.
     */
    public SendTask(WsfCallTask pending) {
        String sb;
        if (pending == null) {
            sb = "NULL";
        } else if (pending.getRequest() != null) {
            sb = pending.getRequest().data;
        } else {
            sb = "NULL";
        }
        Log.d("WSFNet", "SendTask(): request: " + sb);

        this.pending = pending;
    }

    @Override
    public final void run() {
        boolean netOk = false;
        String sb;
        if (this.pending == null) {
            sb = "NULL";
        } else if (this.pending.getRequest() != null) {
            sb = this.pending.getRequest().data;
        } else {
            sb = "NULL";
        }
        Log.d("WSFNet", "SendTask::run(): request: " + sb);

        if (this.pending == null) {
            Log.e("WSFConnectExecutor", "asyncSend(): bad parameters: NULL");
            return;
        }
        ARequest request = this.pending.getRequest();
        if (request == null || TextUtils.isEmpty(request.data)) {
            Log.e("WSFConnectExecutor", "asyncSend(): bad parameters: NULL");
            return;
        }
        IAliServiceClient client = WSFNet.getInstance().getClient();
        if (client == null) {
            Log.e("WSFConnectExecutor", "asyncSend(): WSFNet::getClient() return null");
            return;
        }
        if (!(this.pending instanceof WsfCallTask)) {
            Log.d("WSFConnectExecutor", "asyncSend(): bad parameter: need WSFConnect");
            return;
        }
        WsfCallTask callTask = this.pending;
        try {
            Context context = WSFNet.getInstance().getContext();
            // A null context, connectivity service or active network leaves netOk false, so the
            // request fails.
            if (context != null) {
                ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conManager != null) {
                    NetworkInfo info = conManager.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.isAvailable() && info.isConnectedOrConnecting()) {
                            netOk = true;
                        }
                    }
                }
            }
            // Without a usable network the request fails at once.
            if (!netOk) {
                callTask.setState(RequestState.completed);
                callTask.handleFailed(request, new RequestException());
                return;
            }
        } catch (Exception e) {
            // If the connectivity lookup itself throws, the check above is skipped and the send
            // still goes ahead.
            Log.e("WSFConnectExecutor", "asyncSend(): " + e.getMessage());
        }
        // Every request goes to the service named in WSFConfigure under the method name request,
        // with the raw body as its argument.
        SimpleRequest req = new SimpleRequest(WSFConfigure.wsfServiceName, "request", request.data);
        try {
            Log.d("WSFConnectExecutor", "asyncSend(): request.data: " + request.data);
            // Set before the call, so the task already shows waitingToComplete when control passes
            // to the client.
            callTask.setState(RequestState.waitingToComplete);
            client.asyncRequest(req, callTask);
        } catch (Exception e2) {
            Log.e("WSFConnectExecutor", "asyncSend(): " + e2.getMessage());
            callTask.setState(RequestState.completed);
            callTask.handleFailed(request.data, new WsfException(e2.getMessage()));
        }
    }
}
