/*
 * Adapts a request task to the WSF client's callback interface. getResultClass tells the client to
 * deliver a String. Success copies that string into the inherited AResponse and reports it through
 * the inherited c_2 field d. Failure logs, retries once through WSFNet, and then reports the error
 * through the same field. The failure counter links the two paths, and success resets it.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import android.util.Log;

import com.alibaba.wsf.client.android.task.ICallBack;
import com.aliyun.alink.sdk.net.anet.ARequest;
import com.aliyun.alink.sdk.net.anet.AResponse;
import com.aliyun.alink.sdk.net.anet.a$a;
import com.aliyun.alink.sdk.net.anet.a_2;
import com.aliyun.alink.sdk.net.anet.b_2;
import com.aliyun.alink.sdk.net.anet.c_2;

public final class WsfCallTask extends a_2 implements ICallBack {

    /**
     * Counts consecutive failures and is reset to 0 on success. With the check below, the first
     * failure makes it 1 and retries, and the second makes it 2 and reports.
     */
    private byte failCount = 0;

    public WsfCallTask(ARequest request, c_2 callback) {
        super(request, callback);
    }

    final void setState(a$a state) {
        this.c = state;
    }

    @Override
    public final Class getResultClass() {
        return String.class;
    }

    @Override
    public final void handleFailed(Object type, Throwable e) {

        Log.e("WSFConnect", "handleFailed(): request: " + ((a_3 != null) ? a_3.data : ("null")));
        Log.e("WSFConnect", "handleFailed(): error: " + ((e != null) ? e.getMessage() : ("unknown")));

        ++failCount;

        if (2 > failCount) {
            // retry the call
            WSFNet.getInstance().a(this, true);
        } else if (null != d) {
            c = a$a.completed;
            // An error of type b_2 picks code 3 and is routed to d.b. Any other error, including a
            // null one, picks code 2 and goes to d.a.
            int errorCode = (e instanceof b_2) ? 3 : 2;
            String msg = (e != null) ? e.getMessage() : "";
            c_2 cb = d;
            if (errorCode != 3) {
                d.a(a_3);
            } else {
                this.d.b(a_3);
            }

        }

    }

    @Override
    public final void handleSuccess(Object type, Object result) {
        String jsonString = (String) result;
        Log.d("WSFConnect", "handleSuccess(): request: " + ((a_3 != null) ? a_3.data : ("null")));
        Log.d("WSFConnect", "handleSuccess(): result: " + jsonString);

        failCount = 0;

        // Reuses a response object that is already attached, otherwise creates one so the data has
        // somewhere to go.
        if (b == null) {
            b = new AResponse();
        }
        b.data = jsonString;

        // The state is set to completed before the callback runs, so code inside the callback
        // already sees the task as finished.
        c = a$a.completed;

        if (null != d) {
            c_2 cb = d;
            cb.a(a_3, b);
        }

    }

}
