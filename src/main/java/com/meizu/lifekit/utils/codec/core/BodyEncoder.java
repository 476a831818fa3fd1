package com.meizu.lifekit.utils.codec.core;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a request body as UTF-8 bytes (timing JsonBodyRequest / JsonBodyDefaultHeaderRequest); null stays null.
 */
public class BodyEncoder {
    public static byte[] encode(String body) {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
