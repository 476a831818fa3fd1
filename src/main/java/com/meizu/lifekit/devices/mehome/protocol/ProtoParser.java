/*
 * Reads fields out of MeHome packets, which have a 12-byte header followed by the payload. In the
 * header, bytes 2 and 3 are the checksum, 4 and 5 the sequence, 6 to 9 the sender id, and 10 and
 * 11 the payload length, all big-endian. The payload getters decode only packets whose sender id
 * is 1 and return -1 or null otherwise. The checksum helpers sum from byte 4 through the end of
 * the payload.
 */
package com.meizu.lifekit.devices.mehome.protocol;

import android.util.Log;

import com.meizu.lifekit.devices.mehome.protocol2.HexUtils;

import java.io.UnsupportedEncodingException;

public class ProtoParser {

    private final static String TAG = ProtoParser.class.getSimpleName();

    /**
     * 返回命令类型
     */
    public static int getSenderId(byte[] result) {
        // Bytes 9 down to 6 are added with shifts of 0, 8, 16 and 24, making byte 6 the highest:
        // bytes 00 00 80 10 give 32784.
        int senderId = 0;
        int offset = 0;
        if (result == null || result.length < 12) {
            return -1;
        }
        for (int i = 9; i >= 6; i--) {
            senderId += ((result[i] & 0xFF) << (offset * 8));
            offset++;
        }
        return senderId;
    }

    /**
     * There is no bounds check: the array needs at least 12 + index bytes, or an
     * ArrayIndexOutOfBoundsException is thrown. With index 0 it reads the payload length, so 01 02
     * gives 258.
     */
    public static int readUnsignedShort(byte[] string, int index) {
        int result;
        result = (string[10 + index] & 0xFF) << 8;
        result += string[11 + index] & 0xFF;
        return result & 0xFFFF;
    }

    /**
     * 返回命令的序列号
     */
    public static int getSequence(byte[] result) {
        if (result == null || result.length < 12) {
            return -1;
        }
        // Example: bytes 4 and 5 of 00 07 give 7.
        return ((result[4] & 0xFF) << 8) + (result[5] & 0xFF);
    }

    /**
     * 返回设备的MAC
     */
    public static String getDeviceMac(byte[] result) {
        if (result == null || result.length < 12) {
            return null;
        }
        // The payload is taken from the end of the array. That is offset 12 when the array holds
        // exactly header plus payload, as MessageReader delivers. A declared length larger than
        // the whole array gives null.
        int paramLength = ((result[10] & 0xFF) << 8) + (result[11] & 0xFF);
        if (paramLength > result.length) {
            return null;
        }
        byte[] payload = new byte[paramLength];
        System.arraycopy(result, result.length - paramLength, payload, 0, paramLength);
        if (1 == ProtoParser.getSenderId(result)) {
            if (paramLength < 6) {
                return null;
            }
            byte[] mac = new byte[6];
            // The MAC is the last six payload bytes, passed to HexUtils.toHexString.
            System.arraycopy(payload, paramLength - 6, mac, 0, 6);
            return HexUtils.toHexString(mac);
        }
        return null;
    }

    /**
     * 协议第一位short
     */
    public static int getPayloadFirstShort(byte[] result) {
        if (result == null || result.length < 12) {
            return -1;
        }
        // Same payload extraction as getDeviceMac; the value is payload bytes 0 and 1, so 00 01
        // gives 1.
        int paramLength = ((result[10] & 0xFF) << 8) + (result[11] & 0xFF);
        if (paramLength > result.length) {
            return -1;
        }
        byte[] payload = new byte[paramLength];
        System.arraycopy(result, result.length - paramLength, payload, 0, paramLength);
        if (1 == ProtoParser.getSenderId(result)) {
            if (paramLength < 2) {
                return -1;
            }
            int value = ((payload[0] & 0xFF) << 8) + (payload[1] & 0xFF);
            return value;
        }
        return -1;
    }

    /**
     * 返回负载第3至第6字节组成的Int
     */
    public static int getPayloadInt(byte[] result) {
        if (result == null || result.length < 12) {
            return -1;
        }
        int paramLength = ((result[10] & 0xFF) << 8) + (result[11] & 0xFF);
        if (paramLength > result.length) {
            return -1;
        }
        byte[] payload = new byte[paramLength];
        System.arraycopy(result, result.length - paramLength, payload, 0, paramLength);
        if (1 == ProtoParser.getSenderId(result)) {
            if (paramLength < 6) {
                return -1;
            }
            // Payload bytes 2 to 5, big-endian: 00 00 0E 10 gives 3600. At least six payload bytes
            // are needed.
            int value = ((payload[2] & 0xFF) << 24) + ((payload[3] & 0xFF) << 16) + ((payload[4]
                    & 0xFF) << 8) + (payload[5] & 0xFF);
            return value;
        }
        return -1;
    }

    /**
     * 返回第7，8位组成的Short
     */
    public static int getPayloadShortAt6(byte[] result) {
        if (result == null || result.length < 12) {
            return -1;
        }
        int paramLength = ((result[10] & 0xFF) << 8) + (result[11] & 0xFF);
        if (paramLength > result.length) {
            return -1;
        }
        byte[] payload = new byte[paramLength];
        System.arraycopy(result, result.length - paramLength, payload, 0, paramLength);
        if (1 == ProtoParser.getSenderId(result)) {
            if (paramLength < 8) {
                return -1;
            }
            // Payload bytes 6 and 7: 00 2A gives 42. At least eight payload bytes are needed.
            int value = ((payload[6] & 0xFF) << 8) + (payload[7] & 0xFF);
            return value;
        }
        return -1;
    }

    /**
     * 返回负载长度
     */
    public static int getPayloadLength(byte[] result) {
        // Goes through readUnsignedShort without a bounds check, so the array must hold at least
        // 12 bytes.
        return readUnsignedShort(result, 0);
    }

    /**
     * CheckSum是否正确
     */
    public static boolean isChecksumValid(byte[] result) {
        // The stored checksum is bytes 2 and 3 read as an unsigned big-endian value.
        int checkSumInMsg = ((result[2] & 0xFF) << 8) + (result[3] & 0xFF);
        int actualChecksum = calcChecksum(result);
        Log.d(TAG, "checkSumInMsg=" + Integer.toHexString(checkSumInMsg) + " actualChecksum=" +
                Integer.toHexString(actualChecksum));
        return checkSumInMsg == actualChecksum;
    }

    /**
     * 计算checkSum
     */
    public static int calcChecksum(byte[] result) {
        int checkSum = 0;
        int paramLength = getPayloadLength(result);
        int MsgLength = 12 + paramLength;
        Log.d(TAG, "buildCheckSum(hex):" + Integer.toHexString(paramLength) + " MsgLength:" +
                MsgLength);
        // Bytes 2 and 3 hold the checksum itself, so the sum starts at byte 4, and the array must
        // hold at least 12 + payload length bytes. Example: header bytes 4 to 11 of 00 01 00 00 00
        // 01 00 02 with payload 0A 0B sum to 1 + 1 + 2 + 10 + 11 = 25.
        for (int i = 4; i < MsgLength; i++) {
            checkSum += result[i] & 0xff;
        }
        // Only the low 16 bits are kept, so a sum of 70000 becomes 4464.
        checkSum = (checkSum & 0xffff);
        return checkSum;
    }

    /**
     * 按UTF-8解码负载，编码不支持时为null
     */
    public static String decodeUtf8(byte[] data) {
        String info = null;
        try {
            // Every Java platform must support UTF-8, so the exception branch is not expected to
            // run.
            info = new String(data, "UTF-8");
            Log.d("ProtoParser", "Parse Param: " + info);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }
}
