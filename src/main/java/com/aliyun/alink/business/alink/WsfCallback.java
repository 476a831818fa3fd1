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
    final ALinkBusiness business;

    private WsfCallback(ALinkBusiness aLinkBusiness) {
        business = aLinkBusiness;
    }

    WsfCallback(ALinkBusiness aLinkBusiness, byte b) {
        this(aLinkBusiness);
    }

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
            alinkRequest.setContext(aRequest.context);
        }
        ALinkResponse aLinkResponse = (aResponse == null || aResponse.data == null || !(aResponse.data instanceof String)) ? null : ALinkResponse.parse((String) aResponse.data);
        String str = alinkRequest != null ? alinkRequest.getMethod() : null;
        ALinkResponse.Result parseObject = aLinkResponse != null ? aLinkResponse.getResult() : null;
        if (parseObject == null || TextUtils.isEmpty(parseObject.code)) {
            notifyListener(alinkRequest, ALinkResponse.parse("{\"result\":{\"msg\": \"wsf response error.\",\"code\": \"INVOKE_SERVER_ERROR\", \"description\":\"网络不给力\"}}"));
        } else if ("1000".equals(parseObject.code)) {
            if ("getAlinkTime".equals(str)) {
                ALog.d("ALinkConnectWrapper", "updateUTCDiffWithServerTime()");
                try {
                    if (aLinkResponse != null) {
                        ALinkResponse.Result result = aLinkResponse.getResult();
                        if (!(result == null || result.data == null)) {
                            String jSONString = JSONObject.toJSONString(result.data);
                            if (!TextUtils.isEmpty(jSONString)) {
                                JSONObject parseObject2 = JSONObject.parseObject(jSONString);
                                if (parseObject2 != null && parseObject2.containsKey("time")) {
                                    String string = parseObject2.getString("time");
                                    if (!TextUtils.isEmpty(string)) {
                                        ALog.d("ALinkConnectWrapper", "updateUTCDiffWithServerTime(): time: " + string);
                                        synchronized (ALinkConfigure.utcDiffWithServerTime) {
                                            ALinkConfigure.utcDiffWithServerTime = Long.parseLong(string) - (Long.valueOf(System.currentTimeMillis()).longValue() / 1000);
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
                ALinkRequest alinkRequest2 = (ALinkRequest) aRequest.context;
                if (alinkRequest2 != null) {
                    business.request(alinkRequest2);
                }
            } else if (business.getListener() != null) {
                ALinkBusiness.IListener listener = business.getListener();
                if (listener.needUISafety()) {
                    MainThreads.post(new SuccessNotifier(this, alinkRequest, aLinkResponse));
                } else {
                    listener.onSuccess(alinkRequest, aLinkResponse);
                }
            }
        } else if ("3084".equals(parseObject.code) || "3083".equals(parseObject.code)) {
            TaoLoginBusiness.needRefreshLoginInfo();
            notifyListener(alinkRequest, aLinkResponse);
        } else if ("3002".equals(parseObject.code)) {
            // Send loginUser first, then retry the original request.
            if (aRequest != null && (aRequest instanceof InternalRequest)) {
                notifyListener((ALinkRequest) aRequest.context, aLinkResponse);
                aRequest.context = null;
            } else if ("loginUser".equals(str) || "logoutUser".equals(str)) {
                notifyListener(alinkRequest, aLinkResponse);
            } else {
                ALinkRequest aLinkRequest = new ALinkRequest("loginUser");
                InternalRequest internalRequest = new InternalRequest((byte) 0);
                internalRequest.data = aLinkRequest.generateRequest();
                internalRequest.context = alinkRequest;
                business.send(internalRequest);
            }
        } else if ("3071".equals(parseObject.code)) {
            // Fetch the server time first, then retry the original request.
            if (aRequest != null && (aRequest instanceof InternalRequest)) {
                notifyListener((ALinkRequest) aRequest.context, aLinkResponse);
                aRequest.context = null;
            } else if ("getAlinkTime".equals(str) || !TaoLoginBusiness.isLogin()) {
                notifyListener(alinkRequest, aLinkResponse);
            } else {
                ALinkRequest aLinkRequest2 = new ALinkRequest("getAlinkTime");
                InternalRequest internalRequest2 = new InternalRequest((byte) 0);
                internalRequest2.data = aLinkRequest2.generateRequest();
                internalRequest2.context = alinkRequest;
                business.send(internalRequest2);
            }
        } else {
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
        notifyListener(alinkRequest, ALinkResponse.parse("{\"result\":{\"msg\": \"网络连接已经断开\",\"code\": \"INVOKE_NET_ERROR\"}}"));
    }
}
