package com.meizu.lifekit.utils.haier.account;

import java.nio.charset.StandardCharsets;

/**
 * Builds the Haier cloud request bodies and headers (HaierApiClient, LoginRequest, DeviceUploadRequest, timing StringBodyRequest).
 */
public class HaierRequestBuilder {

    public static byte[] toUtf8Bytes(String body) {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
