package com.meizu.lifekit.utils.io.encoding;

import java.nio.charset.StandardCharsets;

/** Text to bytes for the parsers. */
public class ByteUtil {
    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
