/*
 * Stages of a request's lifecycle, read by WSFNet.dispatchRetry to decide whether to resend.
 */
package com.aliyun.alink.sdk.net.anet;

public enum RequestState {
    /**
     * 当请求还未发出去的时候
     */
    waitingToSend,
    /**
     * 请求已经发出去，等待执行结果
     */
    waitingToComplete,
    /**
     * 请求已结束（成功或失败）
     */
    completed
}
