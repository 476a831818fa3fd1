/*
 * Encodes and decodes an activation response: a result code and an optional device id. The layout
 * is one result byte, then one length byte, then the device id bytes in the given charset. A null
 * id is written as a zero length, and create reads a zero length back as null.
 */
package com.alibaba.wsf.common;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ActiveResponsePayload implements IPayload {

    private String deviceId;

    private int resultCode;

    public ActiveResponsePayload(int resultCode, String deviceId) {
        this.resultCode = resultCode;
        this.deviceId = deviceId;
    }

    public static ActiveResponsePayload create(byte[] bytes, String charsetName) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            // The result byte is read as signed. A code of 200 written by getBytes therefore comes
            // back as -56, and only codes from -128 to 127 round trip unchanged.
            int resultCode = buffer.get();
            String deviceId = null;
            {
                // The mask reads the length as unsigned, 0 to 255.
                int deviceIdBytesLength = buffer.get() & 0xFF;
                if (deviceIdBytesLength > 0) {
                    byte[] deviceIdBytes = new byte[deviceIdBytesLength];
                    buffer.get(deviceIdBytes);
                    deviceId = new String(deviceIdBytes, charsetName);
                }
            }
            return new ActiveResponsePayload(resultCode, deviceId);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] getBytes(String charsetName) {
        try {
            int length = 0;
            byte[] deviceIdBytes = null;
            {
                // One byte for the result code and one for the device id length, before any id
                // bytes.
                length += 1;
                length += 1;
                if (deviceId != null) {
                    deviceIdBytes = deviceId.getBytes(charsetName);
                    length += deviceIdBytes.length;
                }

            }
            ByteBuffer buf = ByteBuffer.allocate(length);
            {
                // Only the low 8 bits of resultCode are written.
                buf.put((byte) resultCode);
                if (deviceIdBytes != null) {
                    buf.put((byte) deviceIdBytes.length);
                    buf.put(deviceIdBytes);
                } else {
                    buf.put((byte) 0);
                }
            }
            return buf.array();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
