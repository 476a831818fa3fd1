/*
 * Sends ALinkRequest objects through the shared WSFNet instance and hands replies to an IListener
 * through a RequestCallback, which by default is a WsfCallback built around this instance.
 * WsfCallback also calls send itself, for the login and time requests it issues before retrying a
 * caller's request.
 */
package com.aliyun.alink.business.alink;

import com.aliyun.alink.sdk.net.anet.ARequest;
import com.aliyun.alink.sdk.net.anet.RequestCallback;
import com.aliyun.alink.sdk.net.anet.wsf.WSFNet;
import com.aliyun.alink.utils.ALog;

public class ALinkBusiness {
    private IListener listener;
    private RequestCallback wsfCallback;

    public interface IListener {
        boolean needUISafety();

        void onFailed(ALinkRequest request, ALinkResponse response);

        void onSuccess(ALinkRequest request, ALinkResponse response);
    }

    // Responses are only delivered when a listener is set.
    final void send(ARequest aRequest) {
        if (aRequest != null) {
            WSFNet.getInstance().asyncSend(aRequest, this.listener != null ? this.wsfCallback : null);
        }
    }

    public IListener getListener() {
        return this.listener;
    }

    public ALinkBusiness() {
        this(null);
    }

    /**
     * The WsfCallback is created even with no listener, so a listener set later through
     * setListener receives replies from the next send onward.
     */
    public ALinkBusiness(IListener iLisenter) {
        this.listener = null;
        this.wsfCallback = null;
        this.listener = iLisenter;
        this.wsfCallback = new WsfCallback(this, (byte) 0);
    }

    public void request(ALinkRequest alinkRequest) {
        ALog.d("ALinkBusiness", "request()");
        if (alinkRequest != null) {
            ARequest aRequest = new ARequest();
            // Each call regenerates the JSON, so a resent request gets a new id and a fresh
            // signature.
            aRequest.data = alinkRequest.generateRequest();
            aRequest.context = alinkRequest.getContext();
            send(aRequest);
        }
    }

    public void setListener(IListener iLisenter) {
        this.listener = iLisenter;
    }

    public void setWSFConnectWrapper(RequestCallback wrapper) {
        this.wsfCallback = wrapper;
    }
}
