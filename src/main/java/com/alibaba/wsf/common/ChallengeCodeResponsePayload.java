/*
 * Encodes and decodes a challenge code response as exactly five bytes: one result byte followed by
 * a four-byte challenge code in ByteBuffer's default big-endian order. The charset argument goes
 * unused because no text is involved.
 */
package com.alibaba.wsf.common;

import java.nio.ByteBuffer;

public class ChallengeCodeResponsePayload implements IPayload {

    private int resultCode;

    private int challengeCode;

    /**
     * The one-argument form sets challengeCode to 0.
     */
    public ChallengeCodeResponsePayload(int resultCode) {
        this(resultCode, 0);
    }

    public ChallengeCodeResponsePayload(int resultCode, int challengeCode) {
        super();
        this.resultCode = resultCode;
        this.challengeCode = challengeCode;
    }

    public static ChallengeCodeResponsePayload create(byte[] bytes, String charsetName) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // The result byte is read as signed, so only values from -128 to 127 come back unchanged.
        int resultCode = buffer.get();
        int challengeCode = buffer.getInt();
        return new ChallengeCodeResponsePayload(resultCode, challengeCode);
    }

    @Override
    public byte[] getBytes(String charsetName) {
        ByteBuffer buf = ByteBuffer.allocate(1 + 4);
        buf.put((byte) resultCode);
        buf.putInt(challengeCode);
        return buf.array();
    }

    public int getChallengeCode() {
        return challengeCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setChallengeCode(int challengeCode) {
        this.challengeCode = challengeCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
