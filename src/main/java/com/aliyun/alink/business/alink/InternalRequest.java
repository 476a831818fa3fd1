package com.aliyun.alink.business.alink;

import com.aliyun.alink.sdk.net.anet.ARequest;

// Request sent on the caller's behalf; its context holds the original ALinkRequest.
final class InternalRequest extends ARequest {
    private InternalRequest() {
    }

    InternalRequest(byte b) {
        this();
    }
}
