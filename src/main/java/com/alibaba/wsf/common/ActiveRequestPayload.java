/*
 * Encodes and decodes an activation request made of three optional strings, always in this order:
 * session id, device id, secret key. Each string is written as one unsigned length byte followed
 * by its bytes in the given charset, and a null string is written as a single zero byte. create
 * reads the same layout back, so the two methods must change together. Because a zero length
 * decodes to null, an empty string comes back as null after a round trip.
 */
package com.alibaba.wsf.common;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ActiveRequestPayload implements IPayload {
    private String deviceId;

    private String secretKey;

    private String sessionId;

    public ActiveRequestPayload(String sessionId, String deviceId, String secretKey) {
        this.deviceId = deviceId;
        this.secretKey = secretKey;
        this.sessionId = sessionId;
    }

    /**
     * Reading stops after the third field and any trailing bytes are ignored. A buffer shorter
     * than a declared length makes ByteBuffer throw BufferUnderflowException.
     */
    public static ActiveRequestPayload create(byte[] bytes, String charsetName) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            String sessionId = null;
            {
                // The 0xFF mask reads the length byte as unsigned, 0 to 255; for example, byte
                // 0xC8 gives 200 rather than -56.
                int sessionIdBytesLength = buffer.get() & 0xFF;
                if (sessionIdBytesLength > 0) {
                    byte[] sessionIdBytes = new byte[sessionIdBytesLength];
                    // get returns the same buffer, so the reassignment only keeps the advanced
                    // position.
                    buffer = buffer.get(sessionIdBytes);
                    sessionId = new String(sessionIdBytes, charsetName);
                }
            }
            String deviceId = null;
            {
                int deviceIdBytesLength = buffer.get() & 0xFF;
                if (deviceIdBytesLength > 0) {
                    byte[] deviceIdBytes = new byte[deviceIdBytesLength];
                    buffer = buffer.get(deviceIdBytes);
                    deviceId = new String(deviceIdBytes, charsetName);
                }
            }
            String secretKey = null;
            {
                int secretKeyBytesLength = buffer.get() & 0xFF;
                if (secretKeyBytesLength > 0) {
                    byte[] secretKeyBytes = new byte[secretKeyBytesLength];
                    buffer.get(secretKeyBytes);
                    secretKey = new String(secretKeyBytes, charsetName);
                }
            }
            return new ActiveRequestPayload(sessionId, deviceId, secretKey);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is rethrown unchecked as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] getBytes(String charsetName) {
        try {
            // The first pass computes the exact buffer size: one length byte per field plus each
            // field's encoded length. For example, session "ab", a null device and key "xyz" in
            // UTF-8 give 1+2+1+1+3 = 8 bytes.
            int length = 0;
            byte[] sessionIdBytes = null;
            {
                length += 1;
                if (sessionId != null) {
                    sessionIdBytes = sessionId.getBytes(charsetName);
                    // The length must fit in one unsigned byte, so anything over 255 encoded bytes
                    // is rejected instead of truncated.
                    if (sessionIdBytes.length > 0xFF) {
                        throw new IllegalArgumentException("sessionId too long");
                    }
                    length += sessionIdBytes.length;
                }
            }
            byte[] deviceIdBytes = null;
            {
                length += 1;
                if (deviceId != null) {
                    deviceIdBytes = deviceId.getBytes(charsetName);
                    if (deviceIdBytes.length > 0xFF) {
                        throw new IllegalArgumentException("deviceId too long");
                    }
                    length += deviceIdBytes.length;
                }
            }
            byte[] secretKeyBytes = null;
            {
                length += 1;
                if (secretKey != null) {
                    secretKeyBytes = secretKey.getBytes(charsetName);
                    if (secretKeyBytes.length > 0xFF) {
                        throw new IllegalArgumentException("secretKey too long");
                    }
                    length += secretKeyBytes.length;
                }
            }
            ByteBuffer buf = ByteBuffer.allocate(length);
            {
                if (sessionIdBytes != null) {
                    // A length from 128 to 255 becomes negative when cast to byte, and create's
                    // 0xFF mask turns it back into the original length.
                    buf.put((byte) sessionIdBytes.length);
                    buf.put(sessionIdBytes);
                } else {
                    buf.put((byte) 0);
                }
            }
            {
                if (deviceIdBytes != null) {
                    buf.put((byte) deviceIdBytes.length);
                    buf.put(deviceIdBytes);
                } else {
                    buf.put((byte) 0);
                }
            }
            {
                if (secretKeyBytes != null) {
                    buf.put((byte) secretKeyBytes.length);
                    buf.put(secretKeyBytes);
                } else {
                    buf.put((byte) 0);
                }
            }
            // The buffer was sized exactly, so its backing array is the full message with no
            // padding.
            return buf.array();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSessionId() {
        return sessionId;
    }
}
