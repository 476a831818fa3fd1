/*
 * Frames a payload for transport in a 13-byte header: four magic bytes, a four-byte frame length
 * that includes the header, one byte packing version and message type, and a four-byte message id.
 * The payload bytes follow the header. getBytes serializes the payload, passes it through an
 * IEncryptor with the secret key, and prepends the header. create reverses this, decrypting with
 * the same key and encryptor and then choosing a payload parser from the message type. Messages
 * built with a payload draw their ids from one static counter.
 */
package com.alibaba.wsf.common;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息内容统一的格式，每个消息带有消息ID
 */
public class SimpleMessage
{
    public static final byte[] MAGIC_CODE = new byte[] { 0x57, 0x53, 0x46, 0x31 }; // WSF1

    public static final int VERSION_1 = 1;

    /**
     * Incremented atomically, so concurrent threads get distinct ids; the first id handed out is
     * 1.
     */
    private static final AtomicInteger MESSAGE_ID_GENERATOR = new AtomicInteger(0);

    private int version;

    private int messageType;

    private int messageId;

    private IPayload payload;

    /**
     * Leaves the message id at 0 and the payload null; getBytes dereferences the payload, so
     * setPayload must be called before encoding.
     */
    public SimpleMessage(int messageType)
    {
        this.version = VERSION_1;
        this.messageType = messageType;
    }

    /**
     * Used by create to keep the decoded id instead of drawing a new one from the counter.
     */
    private SimpleMessage(int version, int messageType, int messageId, IPayload payload)
    {
        this.version = version;
        this.messageId = messageId;
        this.messageType = messageType;
        this.payload = payload;
    }

    public SimpleMessage(int messageType, IPayload payload)
    {
        // Each message built this way takes the next id from the shared counter.
        this(VERSION_1, messageType, MESSAGE_ID_GENERATOR.incrementAndGet(), payload);
    }

    public static SimpleMessage create(ByteBuffer byteBuffer, String charset)
    {
        return create(byteBuffer, charset, null, IEncryptor.LAZY_ENCRYPTOR);
    }

    public static SimpleMessage create(ByteBuffer byteBuffer, String charset, String secretKey,
                                       IEncryptor fieldEncryptor)
    {
        // A null encryptor falls back to IEncryptor.LAZY_ENCRYPTOR, the same default the
        // two-argument overload passes.
        if (fieldEncryptor == null)
        {
            fieldEncryptor = IEncryptor.LAZY_ENCRYPTOR;
        }
        // magic code
        byteBuffer.getInt();

        int version;
        int messageType;

        // frame len
        int frameLength = byteBuffer.getInt();
        // version and message type
        byte b = byteBuffer.get();
        // The high nibble is the version and the low nibble the type, so byte 0x12 gives version
        // 1, type 2; each is limited to 0..15.
        version = (b & 0xf0) >> 4;
        messageType = b & 0x0f;

        int messageId = byteBuffer.getInt();
        // The frame length counts the 13 header bytes, so a frame length of 20 leaves 7 payload
        // bytes; a value under 13 is rejected, and one beyond the buffer throws before allocation.
        int payloadLength = frameLength - 13;
        if (payloadLength < 0)
        {
            throw new IllegalArgumentException("invalid frame length: " + frameLength);
        }
        if (payloadLength > byteBuffer.remaining())
        {
            throw new BufferUnderflowException();
        }
        byte[] payloadBytes = new byte[payloadLength];
        byteBuffer.get(payloadBytes);
        // Decryption comes before parsing, so the payload parsers see plain bytes, while the frame
        // length refers to the encrypted size.
        payloadBytes = fieldEncryptor.decrypt(secretKey, payloadBytes);

        IPayload payload = null;

        // 请求
        if (messageType == MessageType.Request.getNum())
        {
            payload = RequestPayload.create(payloadBytes, charset);
        }
        // 响应请求结果对象
        else if (messageType == MessageType.Response.getNum())
        {
            payload = ResponsePayload.create(payloadBytes, charset);
        }
        // 心跳
        else if (messageType == MessageType.HeartbeatRequest.getNum()
                 || messageType == MessageType.HeartbeatResponse.getNum())
        {
            // Heartbeat payload bytes are read and decrypted but not parsed; the payload comes
            // from HeartbeatPayload.getInstance().
            payload = HeartbeatPayload.getInstance();
        }
        // 激活请求
        else if (messageType == MessageType.ActiveRequest.getNum())
        {
            payload = ActiveRequestPayload.create(payloadBytes, charset);
        }
        // 激活响应
        else if (messageType == MessageType.ActiveRespone.getNum())
        {
            payload = ActiveResponsePayload.create(payloadBytes, charset);
        }
        else if (messageType == MessageType.ChallengeCodeRequest.getNum())
        {
            payload = ChallengeCodeRequestPayload.create(payloadBytes, charset);
        }
        else if (messageType == MessageType.ChallengeCodeResponse.getNum())
        {
            payload = ChallengeCodeResponsePayload.create(payloadBytes, charset);
        }

        // An unrecognized message type matches no branch and leaves the payload null.
        return new SimpleMessage(version, messageType, messageId, payload);
    }

    public static SimpleMessage create(byte[] data, String charset)
    {
        return create(ByteBuffer.wrap(data), charset);
    }

    public static SimpleMessage create(byte[] data, String charset, String secretKey, IEncryptor fieldEncryptor)
    {
        return create(ByteBuffer.wrap(data), charset, secretKey, fieldEncryptor);
    }

    public byte[] getBytes(String charset)
    {
        return this.getBytes(charset, null, IEncryptor.LAZY_ENCRYPTOR);
    }

    public byte[] getBytes(String charset, String secretKey, IEncryptor fieldEncryptor)
    {
        if (fieldEncryptor == null)
        {
            fieldEncryptor = IEncryptor.LAZY_ENCRYPTOR;
        }
        // payload body
        byte[] bytes = this.payload.getBytes(charset);
        // 13 is the header size; it is added to the length after encryption, so the frame length
        // matches whatever size the encryptor returns.
        int length = 13;
        if (bytes != null)
        {
            bytes = fieldEncryptor.encrypt(secretKey, bytes);
            length += bytes.length;
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(length);
        // magic code
        byteBuffer.put(MAGIC_CODE);

        if (bytes != null)
        {
            // The frame length written here equals the size of the buffer allocated above.
            byteBuffer.putInt(bytes.length + 13);
        }
        else
        {
            byteBuffer.putInt(13);
        }

        // version and message type
        byteBuffer.put((byte) ((this.version << 4) | this.messageType));

        // messageId
        byteBuffer.putInt(this.messageId);
        // payload body
        if (bytes != null)
        {
            byteBuffer.put(bytes);
        }
        return byteBuffer.array();
    }

    public int getMessageId()
    {
        return messageId;
    }

    public int getMessageType()
    {
        return messageType;
    }

    public IPayload getPayload()
    {
        return payload;
    }

    public int getVersion()
    {
        return version;
    }

    public void setMessageId(int messageId)
    {
        this.messageId = messageId;
    }

    public void setMessageType(int messageType)
    {
        this.messageType = messageType;
    }

    public void setPayload(IPayload paylaod)
    {
        this.payload = paylaod;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

}
