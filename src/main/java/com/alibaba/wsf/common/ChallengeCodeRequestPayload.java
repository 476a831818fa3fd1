/*
 * Encodes and decodes a challenge code request that carries only an optional secret key. The key
 * is written as one unsigned length byte followed by its bytes in the given charset. A null key
 * becomes a single zero byte, and create reads a zero length back as null.
 */
package com.alibaba.wsf.common;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ChallengeCodeRequestPayload implements IPayload {

    private String secretKey;

    public ChallengeCodeRequestPayload(String secretKey) {
        super();
        this.secretKey = secretKey;
    }

    public static ChallengeCodeRequestPayload create(byte[] bytes, String charsetName) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            String secretKey = null;
            {
                // The mask reads the length byte as unsigned, so lengths up to 255 come back as
                // positive values.
                int secretKeyBytesLength = buffer.get() & 0xFF;
                if (secretKeyBytesLength > 0) {
                    byte[] secretKeyBytes = new byte[secretKeyBytesLength];
                    buffer.get(secretKeyBytes);
                    secretKey = new String(secretKeyBytes, charsetName);
                }
            }
            return new ChallengeCodeRequestPayload(secretKey);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is rethrown unchecked as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] getBytes(String charsetName) {
        try {
            int length = 0;
            byte[] secretKeyBytes = null;
            {
                // One byte is reserved for the length even when the key is null.
                length += 1;
                if (secretKey != null) {
                    secretKeyBytes = secretKey.getBytes(charsetName);
                    length += secretKeyBytes.length;
                }
            }
            // The buffer is sized exactly; for example, key "abc" in UTF-8 gives the 4 bytes [3,
            // 'a', 'b', 'c'].
            ByteBuffer buf = ByteBuffer.allocate(length);
            {

                if (secretKeyBytes != null) {
                    buf.put((byte) secretKeyBytes.length);
                    buf.put(secretKeyBytes);
                } else {
                    buf.put((byte) 0);
                }

            }
            return buf.array();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
