/*
 * Holds a service call request (a dotted service name, an optional session id, device id and
 * secret key, and a list of raw byte arguments) and converts it to and from a length-prefixed byte
 * layout. getBytes writes the name, session id, device id and key, each behind a one-byte length.
 * It then writes a one-byte argument count and, for each argument, a four-byte big-endian length
 * followed by its bytes. create reads that same order back with the same charset, and absent
 * strings travel as length 0 and come back as null.
 */
package com.alibaba.wsf.common;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestPayload implements IPayload
{
    /**
     * Final; getClassName and getMethodName derive their results by splitting this value on dots.
     */
    private final String serviceName;
    private String sessionId;
    private String deviceId;
    /**
     * 密钥
     */
    private String secretKey;
    /**
     * param args
     */
    private List<byte[]> params;

    public RequestPayload(String serviceName)
    {
        this(serviceName, null, null, null, null);
    }

    public RequestPayload(String serviceName, String sessionId, String deviceId, String secretKey, List<byte[]> params)
    {
        this.serviceName = serviceName;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.secretKey = secretKey;
        // Null params becomes an immutable empty list, so getBytes can iterate without a null
        // check; a non-null list is stored as passed.
        if (params == null)
        {
            this.params = Collections.emptyList();
        }
        else
        {
            this.params = params;
        }
    }

    /**
     * Reads fields in the exact order getBytes writes them; running out of bytes at any step
     * throws BufferUnderflowException, and an unknown charset name surfaces as
     * IllegalArgumentException wrapping UnsupportedEncodingException.
     */
    public static RequestPayload create(byte[] data, String charset)
    {
        try
        {
            // service name length
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            byte serviceNameLength = byteBuffer.get();
            byte[] serviceNameBytes = new byte[serviceNameLength];
            byteBuffer = byteBuffer.get(serviceNameBytes);
            String serviceName = new String(serviceNameBytes, charset);

            String sessionId = null;
            String deviceId = null;
            // session length
            int sessionIdLength = byteBuffer.get() & 0xFF;
            // A zero length leaves the field null, so an empty string and a null written by
            // getBytes both decode as null.
            if (sessionIdLength > 0)
            {
                byte[] sessionIdBytes = new byte[sessionIdLength];
                byteBuffer = byteBuffer.get(sessionIdBytes);
                sessionId = new String(sessionIdBytes, charset);
            }
            // device id
            int deviceIdLength = byteBuffer.get() & 0xFF;
            if (deviceIdLength > 0)
            {
                byte[] deviceIdBytes = new byte[deviceIdLength];
                byteBuffer = byteBuffer.get(deviceIdBytes);
                deviceId = new String(deviceIdBytes, charset);
            }
            // key
            String secretKey = null;
            int keyLength = byteBuffer.get() & 0xFF;
            if (keyLength > 0)
            {
                byte[] secretKeyBytes = new byte[keyLength];
                byteBuffer = byteBuffer.get(secretKeyBytes);
                secretKey = new String(secretKeyBytes, charset);
            }

            List<byte[]> list = null;
            byte paramsSize = byteBuffer.get();
            // A count of zero or less leaves list null, and the constructor then substitutes an
            // empty list.
            if (paramsSize > 0)
            {
                list = new ArrayList<byte[]>();
                for (int index = 0; index < paramsSize; index++)
                {
                    int argLength = byteBuffer.getInt();
                    // Both checks run before allocating, so a corrupt length fails at once instead
                    // of sizing an array from it.
                    if (argLength < 0)
                    {
                        throw new IllegalArgumentException("invalid argument length: " + argLength);
                    }
                    if (argLength > byteBuffer.remaining())
                    {
                        throw new BufferUnderflowException();
                    }
                    if (argLength != 0)
                    {
                        byte[] arg = new byte[argLength];
                        byteBuffer.get(arg);
                        list.add(arg);
                    }
                    else
                    {
                        // getBytes writes a null argument as length 0, so it comes back here as an
                        // empty array, keeping every argument in its position.
                        list.add(new byte[0]);
                    }
                }
            }
            return new RequestPayload(serviceName, sessionId, deviceId, secretKey, list);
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
            byte[] serviceNameBytes = this.serviceName.getBytes(charset);
            // The size is computed first so the buffer can be allocated exactly; the two 1s are
            // the length bytes of the service name and the session id.
            int payloadLength = serviceNameBytes.length + 1 + 1;

            byte[] sessionIdBytes = null;
            if (this.sessionId != null)
            {
                sessionIdBytes = this.sessionId.getBytes(charset);
                payloadLength += sessionIdBytes.length;
            }
            // Length byte of the device id, counted even when the id is null.
            payloadLength += 1;

            byte[] deviceIdBytes = null;
            if (this.deviceId != null)
            {
                deviceIdBytes = this.deviceId.getBytes(charset);
                payloadLength += deviceIdBytes.length;
            }
            payloadLength += 1;

            byte[] keyBytes = null;
            if (this.secretKey != null)
            {
                keyBytes = this.secretKey.getBytes(charset);
                payloadLength += keyBytes.length;
            }
            // The argument count byte.
            payloadLength += 1;

            for (byte[] arg : this.params)
            {
                payloadLength += 4;
                if (arg != null)
                {
                    payloadLength += arg.length;
                }
            }
            // Example: name "User.login" (10 bytes), no session, device or key, and one 3-byte
            // argument gives 12, then +1, +1, +1 = 15, then 4+3 more = 22.
            ByteBuffer byteBuffer = ByteBuffer.allocate(payloadLength);

            byteBuffer.put((byte) serviceNameBytes.length);
            byteBuffer.put(serviceNameBytes);

            if (sessionIdBytes != null)
            {
                byteBuffer.put((byte) sessionIdBytes.length);
                byteBuffer.put(sessionIdBytes);
            }
            else
            {
                byteBuffer.put((byte) 0);
            }
            if (deviceIdBytes != null)
            {
                byteBuffer.put((byte) deviceIdBytes.length);
                byteBuffer.put(deviceIdBytes);
            }
            else
            {
                byteBuffer.put((byte) 0);
            }
            if (keyBytes != null)
            {
                byteBuffer.put((byte) keyBytes.length);
                byteBuffer.put(keyBytes);
            }
            else
            {
                byteBuffer.put((byte) 0);
            }
            // create reads this byte as signed and treats zero or less as no arguments.
            byteBuffer.put((byte) this.params.size());

            for (byte[] arg : this.params)
            {
                if (arg != null)
                {
                    byteBuffer.putInt(arg.length);
                    byteBuffer.put(arg);
                }
                else
                {
                    byteBuffer.putInt(0);
                }
            }
            // The buffer was allocated to the computed length and filled completely, so its
            // backing array is the encoded payload.
            return byteBuffer.array();
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    public String getClassName()
    {
        // split takes a regex, so the dot is escaped; "User.login" yields "User", and a name
        // without a dot yields the whole name.
        return this.serviceName == null ? null : this.serviceName.split("\\.")[0];
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getMethodName()
    {
        // Returns the segment after the first dot: "User.login" gives "login" and "a.b.c" gives
        // "b"; a name without a dot gives null.
        return this.serviceName != null && this.serviceName.contains(".") ? this.serviceName.split("\\.")[1] : null;
    }

    public List<byte[]> getParams()
    {
        return params;
    }

    public String getSecretKey()
    {
        return secretKey;
    }

    /**
     * class name + method name
     */
    public String getServiceName()
    {
        return serviceName;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * getBytes iterates this list, so it must be non-null before encoding; unlike the constructor,
     * this setter substitutes nothing.
     */
    public void setParams(List<byte[]> params)
    {
        this.params = params;
    }

    public void setSecretKey(String key)
    {
        this.secretKey = key;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

}
