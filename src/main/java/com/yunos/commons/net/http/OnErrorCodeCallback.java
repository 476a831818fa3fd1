package com.yunos.commons.net.http;

public interface OnErrorCodeCallback {
    void onErrorCode(int statusCode, String reason);
}
