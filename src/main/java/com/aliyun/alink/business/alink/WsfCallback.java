/*
 * Translates WSFNet callbacks into ALinkRequest and ALinkResponse pairs for the ALinkBusiness
 * listener. Each callback rebuilds the request by parsing the JSON it sent and reattaching the
 * ARequest context, then chooses an outcome. Code "1000" is success. Codes 3002 and 3071 trigger a
 * loginUser or getAlinkTime request, sent as an InternalRequest whose context holds the original.
 * Everything else, including transport failures, reaches onFailed. A listener that asks for UI
 * safety is called through MainThreads.post instead of on the callback's thread.
 */
package com.aliyun.alink.business.alink;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.login.TaoLoginBusiness;
import com.aliyun.alink.sdk.net.anet.ARequest;
import com.aliyun.alink.sdk.net.anet.AResponse;
import com.aliyun.alink.sdk.net.anet.RequestCallback;
import com.aliyun.alink.utils.ALog;
import com.aliyun.alink.utils.MainThreads;

final class WsfCallback implements RequestCallback {
    /**
     * Package-visible so the notifier runnables can reach the listener through it.
     */
    final ALinkBusiness business;

    private WsfCallback(ALinkBusiness aLinkBusiness) {
        business = aLinkBusiness;
    }

    WsfCallback(ALinkBusiness aLinkBusiness, byte b) {
        this(aLinkBusiness);
    }

    /**
     * Reports through onFailed in every case; with no listener set, the result is dropped.
     */
    private void notifyListener(ALinkRequest sourceRequest, ALinkResponse response) {
        if (business.getListener() != null) {
            if (business.getListener().needUISafety()) {
                MainThreads.post(new FailureNotifier(this, sourceRequest, response));
            } else {
                business.getListener().onFailed(sourceRequest, response);
            }
        }
    }

    @Override
    public final void onSent(ARequest aRequest) {
        ALog.d("ALinkConnectWrapper", "onFailed()");
        ALinkRequest alinkRequest = null;
        // Only string data can be parsed back; otherwise the listener receives a null request.
        if (!(aRequest == null || aRequest.data == null || !(aRequest.data instanceof String))) {
            alinkRequest = ALinkRequest.parse(aRequest.data);
        }
        if (alinkRequest != null) {
            alinkRequest.setContext(aRequest.context);
        }
        notifyListener(alinkRequest, ALinkResponse.parse("{\"result\":{\"msg\": \"wsf response error.\",\"code\": \"INVOKE_SERVER_ERROR\", \"description\":\"网络不给力\"}}"));
    }

    @Override
    public final void onSuccess2(ARequest aRequest, AResponse aResponse) {
        ALog.d("ALinkConnectWrapper", new StringBuilder("onSuccess(): request: ").append(aRequest != null ? aRequest.data : "null").toString());
        ALog.d("ALinkConnectWrapper", new StringBuilder("onSuccess(): response: ").append(aResponse != null ? aResponse.data : "null").toString());
        ALinkRequest alinkRequest = null;
        if (!(aRequest == null || aRequest.data == null || !(aRequest.data instanceof String))) {
            alinkRequest = ALinkRequest.parse(aRequest.data);
        }
        if (alinkRequest != null) {
            // Copies the caller's context from the ARequest onto the rebuilt request so the
            // listener sees it.
            alinkRequest.setContext(aRequest.context);
        }
        ALinkResponse aLinkResponse = (aResponse == null || aResponse.data == null || !(aResponse.data instanceof String)) ? null : ALinkResponse.parse((String) aResponse.data);
        String method = alinkRequest != null ? alinkRequest.getMethod() : null;
        ALinkResponse.Result responseResult = aLinkResponse != null ? aLinkResponse.getResult() : null;
        // A reply with no result or no code, including unparsable or non-string data, is turned
        // into a synthetic INVOKE_SERVER_ERROR failure.
        if (responseResult == null || TextUtils.isEmpty(responseResult.code)) {
            notifyListener(alinkRequest, ALinkResponse.parse("{\"result\":{\"msg\": \"wsf response error.\",\"code\": \"INVOKE_SERVER_ERROR\", \"description\":\"网络不给力\"}}"));
        } else if ("1000".equals(responseResult.code)) {
            // The clock offset is updated for any successful getAlinkTime, whether the caller sent
            // it or it was issued internally after a 3071.
            if ("getAlinkTime".equals(method)) {
                ALog.d("ALinkConnectWrapper", "updateUTCDiffWithServerTime()");
                try {
                    if (aLinkResponse != null) {
                        ALinkResponse.Result result = aLinkResponse.getResult();
                        if (!(result == null || result.data == null)) {
                            // Round-tripping data through JSON lets the time be read whether
                            // fastjson decoded it as a map or as another object.
                            String json = JSONObject.toJSONString(result.data);
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject timeData = JSONObject.parseObject(json);
                                if (timeData != null && timeData.containsKey("time")) {
                                    String time = timeData.getString("time");
                                    if (!TextUtils.isEmpty(time)) {
                                        ALog.d("ALinkConnectWrapper", "updateUTCDiffWithServerTime(): time: " + time);
                                        synchronized (ALinkConfigure.utcDiffWithServerTime) {
                                            // The offset is server seconds minus local seconds: a
                                            // server time of 500 against a local 400 gives 100,
                                            // which prepareSystem adds to later request times. A
                                            // non-numeric time throws, is logged below and leaves
                                            // the offset unchanged.
                                            ALinkConfigure.utcDiffWithServerTime = Long.parseLong(time) - (Long.valueOf(System.currentTimeMillis()).longValue() / 1000);
                                        }
                                        ALog.d("ALinkConnectWrapper", "updateUTCDiffWithServerTime(): diff: " + ALinkConfigure.utcDiffWithServerTime);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ALog.e("ALinkConnectWrapper", "updateUTCDiffWithServerTime()", e);
                }
            }
            // An internal request succeeded: retry the original request it carries.
            if (aRequest != null && (aRequest instanceof InternalRequest)) {
                ALinkRequest originalRequest = (ALinkRequest) aRequest.context;
                if (originalRequest != null) {
                    // The retry goes back through request, so it is signed again, gets a new id
                    // and carries the caller's original context.
                    business.request(originalRequest);
                }
            } else if (business.getListener() != null) {
                ALinkBusiness.IListener listener = business.getListener();
                if (listener.needUISafety()) {
                    MainThreads.post(new SuccessNotifier(this, alinkRequest, aLinkResponse));
                } else {
                    listener.onSuccess(alinkRequest, aLinkResponse);
                }
            }
        } else if ("3084".equals(responseResult.code) || "3083".equals(responseResult.code)) {
            // A 3083 or 3084 marks the login for refresh but does not retry; the caller sees the
            // server's reply as a failure.
            TaoLoginBusiness.needRefreshLoginInfo();
            notifyListener(alinkRequest, aLinkResponse);
        } else if ("3002".equals(responseResult.code)) {
            // Send loginUser first, then retry the original request.
            if (aRequest != null && (aRequest instanceof InternalRequest)) {
                // An internal helper that itself gets 3002 is reported against the original
                // request instead of being retried, which keeps the chain from repeating; clearing
                // the context drops the reference.
                notifyListener((ALinkRequest) aRequest.context, aLinkResponse);
                aRequest.context = null;
            } else if ("loginUser".equals(method) || "logoutUser".equals(method)) {
                notifyListener(alinkRequest, aLinkResponse);
            } else {
                ALinkRequest loginRequest = new ALinkRequest("loginUser");
                InternalRequest loginInternalRequest = new InternalRequest((byte) 0);
                loginInternalRequest.data = loginRequest.generateRequest();
                // If the original request could not be rebuilt, the context is null and the later
                // success re-sends nothing.
                loginInternalRequest.context = alinkRequest;
                // send omits the callback when no listener is set, so without a listener this
                // helper's reply is never handled.
                business.send(loginInternalRequest);
            }
        } else if ("3071".equals(responseResult.code)) {
            // Fetch the server time first, then retry the original request.
            if (aRequest != null && (aRequest instanceof InternalRequest)) {
                notifyListener((ALinkRequest) aRequest.context, aLinkResponse);
                aRequest.context = null;
            } else if ("getAlinkTime".equals(method) || !TaoLoginBusiness.isLogin()) {
                notifyListener(alinkRequest, aLinkResponse);
            } else {
                ALinkRequest timeRequest = new ALinkRequest("getAlinkTime");
                InternalRequest timeInternalRequest = new InternalRequest((byte) 0);
                timeInternalRequest.data = timeRequest.generateRequest();
                timeInternalRequest.context = alinkRequest;
                business.send(timeInternalRequest);
            }
        } else {
            // Any other code goes to the listener as a failure, carrying the server's reply.
            notifyListener(alinkRequest, aLinkResponse);
        }
    }

    @Override
    public final void onFailed2(ARequest aRequest) {
        ALog.d("ALinkConnectWrapper", "onBadNetwork()");
        ALinkRequest alinkRequest = null;
        if (!(aRequest == null || aRequest.data == null || !(aRequest.data instanceof String))) {
            alinkRequest = ALinkRequest.parse(aRequest.data);
        }
        if (alinkRequest != null) {
            alinkRequest.setContext(aRequest.context);
        }
        // A failed send is reported as INVOKE_NET_ERROR with no retry, whatever the request.
        notifyListener(alinkRequest, ALinkResponse.parse("{\"result\":{\"msg\": \"网络连接已经断开\",\"code\": \"INVOKE_NET_ERROR\"}}"));
    }
}
