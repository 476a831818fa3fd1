package com.aliyun.alink.sdk.net.anet;

/**
 * 网络不可用时请求失败的异常
 */
@SuppressWarnings("serial")
public final class RequestException extends Exception {
}
