/*
 * Carries a call result (a result code, optional session and device ids, and a raw result blob)
 * and converts it to and from bytes. getBytes writes the code as one byte and the two ids each
 * behind a one-byte length, then the data behind a four-byte big-endian length. create reads the
 * same order back with the same charset; null ids decode as null, while null result data decodes
 * as an empty array.
 */
package com.alibaba.wsf.common;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class ResponsePayload implements IPayload
{
    private int resultCode;
    private String sessionId;
    private String deviceId;
    private byte[] resultData;

    public ResponsePayload(int resultCode)
    {
        this(resultCode, null, null, null);
    }

    /**
     * The clientId argument is stored as the device id; create passes the decoded client id here.
     */
    public ResponsePayload(int resultCode, String sessionId, String clientId, byte[] resultData)
    {
        this.resultCode = resultCode;
        this.sessionId = sessionId;
        this.resultData = resultData;
        this.deviceId = clientId;
    }

    public static ResponsePayload create(byte[] data, String charset)
    {
        try
        {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            // The code byte is sign-extended, so only codes in -128..127 survive a getBytes and
            // create round trip unchanged; ResultCode values 0..9 fit.
            int resultCode = byteBuffer.get();

            String sessionId = null;
            String clientId = null;
            // Lengths are masked to 0..255, and a zero length leaves the id null.
            int sessionIdLength = byteBuffer.get() & 0xFF;
            if (sessionIdLength > 0)
            {
                byte[] sessionIdBytes = new byte[sessionIdLength];
                byteBuffer = byteBuffer.get(sessionIdBytes);
                sessionId = new String(sessionIdBytes, charset);
            }

            int clientIdLength = byteBuffer.get() & 0xFF;
            if (clientIdLength > 0)
            {
                byte[] clientIdBytes = new byte[clientIdLength];
                byteBuffer = byteBuffer.get(clientIdBytes);
                clientId = new String(clientIdBytes, charset);
            }

            int resultDataLength = byteBuffer.getInt();
            // Both checks precede allocation, so a negative or overlong length is rejected before
            // an array is sized from it.
            if (resultDataLength < 0)
            {
                throw new IllegalArgumentException("invalid result data length: " + resultDataLength);
            }
            if (resultDataLength > byteBuffer.remaining())
            {
                throw new BufferUnderflowException();
            }
            // A zero length gives an empty array, never null.
            byte[] resultData = new byte[resultDataLength];
            byteBuffer.get(resultData);

            return new ResponsePayload(resultCode, sessionId, clientId, resultData);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] getBytes(String charset)
    {
        try
        {
            // Starts at 2 for the result code byte and the session length byte. Example: session
            // "abc", no device id and 5 data bytes gives 2+3 = 5, then +1 device length byte = 6,
            // +4 data length = 10, +5 = 15.
            int payloadLength = 2;

            byte[] sessionIdBytes = null;
            if (this.sessionId != null)
            {
                sessionIdBytes = this.sessionId.getBytes(charset);
                // Assigning rather than adding gives the same sum here, since payloadLength is
                // still 2.
                payloadLength = 2 + sessionIdBytes.length;
            }
            payloadLength += 1;

            byte[] clientIdBytes = null;
            if (this.deviceId != null)
            {
                clientIdBytes = this.deviceId.getBytes(charset);
                payloadLength += clientIdBytes.length;
            }

            payloadLength += 4;
            if (this.resultData != null)
            {
                payloadLength += this.resultData.length;
            }

            ByteBuffer byteBuffer = ByteBuffer.allocate(payloadLength);

            byteBuffer.put((byte) this.resultCode);
            if (sessionIdBytes != null)
            {
                byteBuffer.put((byte) sessionIdBytes.length);
                byteBuffer.put(sessionIdBytes);
            }
            else
            {
                byteBuffer.put((byte) 0);
            }

            // The device length byte is written even without a device id, because create reads it
            // unconditionally.
            byteBuffer.put(clientIdBytes != null ? (byte) clientIdBytes.length : 0);
            if (clientIdBytes != null)
            {
                byteBuffer.put(clientIdBytes);
            }

            if (this.resultData != null)
            {
                byteBuffer.putInt(this.resultData.length);
                byteBuffer.put(this.resultData);
            }
            else
            {
                // Null result data is written as length 0.
                byteBuffer.putInt(0);
            }

            return byteBuffer.array();
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public byte[] getResultData()
    {
        return resultData;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public void setResultData(byte[] resultData)
    {
        this.resultData = resultData;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

}
