/*
 * Adapts a request task to the WSF client's callback interface. getResultClass tells the client to
 * deliver a String. Success copies that string into the inherited AResponse and reports it through
 * the inherited callback. Failure logs, retries once through WSFNet, and then reports the error
 * through the same field. The failure counter links the two paths, and success resets it.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import android.util.Log;

import com.alibaba.wsf.client.android.task.ICallBack;
import com.aliyun.alink.sdk.net.anet.ARequest;
import com.aliyun.alink.sdk.net.anet.AResponse;
import com.aliyun.alink.sdk.net.anet.PendingRequest;
import com.aliyun.alink.sdk.net.anet.RequestCallback;
import com.aliyun.alink.sdk.net.anet.RequestException;
import com.aliyun.alink.sdk.net.anet.RequestState;

public final class WsfCallTask extends PendingRequest implements ICallBack {

    /**
     * Counts consecutive failures and is reset to 0 on success. With the check below, the first
     * failure makes it 1 and retries, and the second makes it 2 and reports.
     */
    private byte failCount = 0;

    public WsfCallTask(ARequest request, RequestCallback callback) {
        super(request, callback);
    }

    final void setState(RequestState state) {
        this.state = state;
    }

    @Override
    public final Class getResultClass() {
        return String.class;
    }

    @Override
    public final void handleFailed(Object type, Throwable e) {

        Log.e("WSFConnect", "handleFailed(): request: " + ((request != null) ? request.data : ("null")));
        Log.e("WSFConnect", "handleFailed(): error: " + ((e != null) ? e.getMessage() : ("unknown")));

        ++failCount;

        if (2 > failCount) {
            // retry the call
            WSFNet.getInstance().dispatchRetry(this, true);
        } else if (null != callback) {
            state = RequestState.completed;
            // A RequestException picks code 3 and is routed to onFailed2. Any other error, including
            // a null one, picks code 2 and goes to onSent.
            int errorCode = (e instanceof RequestException) ? 3 : 2;
            String msg = (e != null) ? e.getMessage() : "";
            RequestCallback cb = callback;
            if (errorCode != 3) {
                callback.onSent(request);
            } else {
                this.callback.onFailed2(request);
            }

        }

    }

    @Override
    public final void handleSuccess(Object type, Object result) {
        String jsonString = (String) result;
        Log.d("WSFConnect", "handleSuccess(): request: " + ((request != null) ? request.data : ("null")));
        Log.d("WSFConnect", "handleSuccess(): result: " + jsonString);

        failCount = 0;

        // Reuses a response object that is already attached, otherwise creates one so the data has
        // somewhere to go.
        if (response == null) {
            response = new AResponse();
        }
        response.data = jsonString;

        // The state is set to completed before the callback runs, so code inside the callback
        // already sees the task as finished.
        state = RequestState.completed;

        if (null != callback) {
            RequestCallback cb = callback;
            cb.onSuccess2(request, response);
        }

    }

}
