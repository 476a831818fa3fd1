/*
 * Base type for a request in flight. The request and callback are fixed at construction, while
 * response and state are left for subclasses to update. A new instance always starts in
 * waitingToSend with an empty AResponse.
 */
package com.aliyun.alink.sdk.net.anet;

public abstract class PendingRequest {
    /**
     * 发起请求的时候，输入的参数
     */
    protected final ARequest request;
    /**
     * 请求回调函数
     */
    protected final RequestCallback callback;
    /**
     * 请求响应
     */
    protected AResponse response = null;
    /**
     * 当前请求状态
     */
    protected RequestState state = null;

    public PendingRequest(ARequest request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
        this.state = RequestState.waitingToSend;
        this.response = new AResponse();
    }

    /**
     * 获取请求参数
     */
    public final ARequest getRequest() {
        return request;
    }

    /**
     * 获取当前请求状态
     */
    public final RequestState getState() {
        return state;
    }
}
