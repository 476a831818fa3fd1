/*
 * Represents one outbound frame. The signal, request flag, call id and optional message given at
 * construction are turned by encode() into data, which the channel writes starting at offset.
 * encode builds the header (crypt type, keep-alive interval for PING, compression, length) and
 * appends the message, serialized, encrypted, possibly compressed and wrapped with the call id.
 * data stays null until encode runs.
 */
package com.meizu.nebula.transax;

import com.google.protobuf.Message;
import com.google.protobuf.ByteString;
import com.meizu.nebula.ResponseCallback;
import com.meizu.nebula.proto.Nebula;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.util.Logger;
import com.meizu.push.compress.Compressor;
import com.meizu.push.crypto.Crypto;

class SendBuffer {
    final SessionManager manager;
    NebulaHeader.Signal signal;
    public boolean request;
    public Message message;
    public String callId;
    public byte[] data;
    public ResponseCallback listener;
    public int offset;
    public boolean encoded;
    /**
     * Set by encode; toString shows null before then.
     */
    private String headerText;

    public SendBuffer(
            SessionManager manager,
            boolean request, Message message, String callId,
            NebulaHeader.Signal signal, ResponseCallback listener) {
        this.manager = manager;
        this.signal = NebulaHeader.Signal.NONE;

        this.request = request;
        this.message = message;
        this.callId = callId;
        this.signal = signal;
        this.listener = listener;

        offset = 0;
        encoded = false;
        data = null;
    }

    // 加密 压缩
    public void encode() {
        // Repeated calls do nothing, so a partly written frame still matches its offset.
        if (encoded) return;

        NebulaHeader header = new NebulaHeader();
        if (manager.config.client.getConfig().isCryptoEnabled()) {
            // With crypto enabled, ACK, FIN, SYNC and PING frames are unencrypted and AUTH is
            // CRYPTO_NO_KEY. All other signals use CRYPTO1_WITH_KEY only while Crypto.hasKey() is
            // true.
            if (signal == NebulaHeader.Signal.MSG_ACK ||
                    signal == NebulaHeader.Signal.MSG_FIN ||
                    signal == NebulaHeader.Signal.MSG_SYNC ||
                    signal == NebulaHeader.Signal.PING) {
                header.setCrypt(Crypto.Type.NONE);
            } else if (signal == NebulaHeader.Signal.AUTH) {
                header.setCrypt(Crypto.Type.CRYPTO_NO_KEY);
            } else {
                header.setCrypt(Crypto.hasKey() ?
                        Crypto.Type.CRYPTO1_WITH_KEY : Crypto.Type.CRYPTO_NO_KEY);
            }
        } else {
            header.setCrypt(Crypto.Type.NONE);
        }
        if (signal == NebulaHeader.Signal.PING) {
            header.setKaInterval(manager.keepAlive.getIntervalMinutes());
        }
        header.setRequest(request);
        header.setSignal(signal);

        byte[] tmp, bodyData = null;
        if (message != null) {
            tmp = message.toByteArray();
            final byte[] content = Crypto.encrypt(header.getCrypt(), tmp);
            // The order is serialize, then encrypt, then compress the encrypted bytes.
            tmp = Compressor.compress(Compressor.Type.SNAPPY, content);
            if (tmp != null) {
                // The compressed form is kept only when strictly smaller. For example, 120 bytes
                // that compress to 130 go out as the 120 uncompressed bytes with compression NONE.
                // A null result also falls back.
                if (tmp.length < content.length) {
                    header.setCompress(Compressor.Type.SNAPPY);
                } else {
                    Logger.w("TransaxManager", "[initialize] no effect of compression !!!");
                    header.setCompress(Compressor.Type.NONE);
                    tmp = content;
                }
            } else {
                tmp = content;
            }

            // 创建nebula message
            final Nebula.NebulaMsg.Builder builder = Nebula.NebulaMsg.newBuilder();
            builder.setMsgid(callId);
            // An empty payload leaves the body unset, so only the call id is carried.
            if (tmp != null && tmp.length > 0) {
                builder.setBody(ByteString.copyFrom(tmp));
            }

            bodyData = builder.build().toByteArray();
            // The length counts the wrapped message bytes only, not the header, and is set before
            // the header bytes are copied below.
            header.setLength(bodyData.length);
        } else {
            // Without a message, the frame is the header alone with length 0.
            header.setCompress(Compressor.Type.NONE);
            header.setLength(0);
        }

        if (bodyData != null && bodyData.length > 0) {
            // data is the header bytes followed directly by the body, the same order
            // ChannelCallback reads frames back.
            data = new byte[header.getContents().length + bodyData.length];
            System.arraycopy(header.getContents(), 0, data, 0, header.getContents().length);
            System.arraycopy(bodyData, 0, data, header.getContents().length, bodyData.length);
        } else {
            data = new byte[header.getContents().length];
            System.arraycopy(header.getContents(), 0, data, 0, header.getContents().length);
        }

        headerText = header.toString();

        encoded = true;
    }

    @Override
    public String toString() {
        return "SendBuffer{" +
                "mSignal=" + signal +
                ", mCallId='" + callId + '\'' +
                ", \nmHeader=" + headerText +
                "\nmBizMessage={" + message +
                "}}";
    }
}
