/*
 * Three callbacks a sender uses to report that a request was handed on, succeeded with a response,
 * or failed.
 */
package com.aliyun.alink.sdk.net.anet;

public interface RequestCallback {
    /**
     * 请求发给底层执行
     */
    public void onSent(ARequest req);

    /**
     * 请求执行成功，并收到内容
     */
    public void onSuccess2(ARequest req, AResponse response);

    /**
     * 请求执行失败
     */
    public void onFailed2(ARequest req);
}
