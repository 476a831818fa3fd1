/*
 * Converts boxed primitives, strings and byte arrays to bytes and back. Numbers and chars are
 * written big-endian, most significant byte first, and float and double go through their IEEE 754
 * bit patterns. Booleans take one byte, strings are UTF-8, and byte arrays pass through unchanged.
 * marshal chooses the encoding from the value's runtime class and unmarshal from the class the
 * caller passes, so the caller must pass the same class that was marshaled; the bytes carry no
 * type tag or length.
 */
package com.alibaba.wsf.common;

import java.io.UnsupportedEncodingException;

public class PrimitiveMarshal {

    /**
     * bytes[0]是高位字节
     */
    static char bytesToChar(byte[] bytes) {
        // The masks undo the sign extension of negative bytes; for example, {0x00, 0x80} gives
        // 0x0080 (128), not 0xFF80.
        char ch1 = (char) ((bytes[0] << 8) & 0xff00);
        char ch2 = (char) (bytes[1] & 0xff);
        return (char) (ch1 | ch2);
    }

    /**
     * bytes[0]是高位字节
     */
    static double bytesToDouble(byte[] bytes) {
        // Reads the first 8 bytes as a big-endian long and reinterprets its bits as a double,
        // which reverses doubleToBytes.
        return Double.longBitsToDouble(bytesToLong(bytes));
    }

    /**
     * bytes[0]是高位字节
     */
    static float bytesToFloat(byte[] bytes) {
        return Float.intBitsToFloat(bytesToInt(bytes));
    }

    /**
     * bytes[0]是高字节
     */
    public static int bytesToInt(byte[] bytes) {
        // Each byte is shifted into place and masked so that the sign extension of a negative byte
        // cannot set higher bits; for example, {0, 0, 1, 0xFF} gives 0x000001FF = 511. Only the
        // first four bytes are read, and a shorter array throws ArrayIndexOutOfBoundsException.
        int b1 = ((bytes[0] << 24) & 0xff000000);
        int b2 = ((bytes[1] << 16) & 0x00ff0000);
        int b3 = ((bytes[2] << 8) & 0x0000ff00);
        int b4 = (bytes[3] & 0x000000ff);
        return b1 | b2 | b3 | b4;
    }

    /**
     * bytes[0]是高位字节
     */
    static long bytesToLong(byte[] bytes) {
        // The cast to long comes before the shift because an int shift by 56 would use only the
        // low 5 bits of the count, shifting by 24.
        long b1 = (((long) bytes[0]) << 56) & 0xff00000000000000L;
        long b2 = (((long) bytes[1]) << 48) & 0x00ff000000000000L;
        long b3 = (((long) bytes[2]) << 40) & 0x0000ff0000000000L;
        long b4 = (((long) bytes[3]) << 32) & 0x000000ff00000000L;
        long b5 = (((long) bytes[4]) << 24) & 0x00000000ff000000L;
        long b6 = (((long) bytes[5]) << 16) & 0x0000000000ff0000L;
        long b7 = (((long) bytes[6]) << 8) & 0x000000000000ff00L;
        long b8 = (((long) bytes[7])) & 0x00000000000000ffL;
        return b1 | b2 | b3 | b4 | b5 | b6 | b7 | b8;
    }

    /**
     * bytes[0]表示高位字节,bytes[1]表示低位字节
     */
    static byte[] charToBytes(char ch) {
        byte[] bytes = new byte[2];
        // The unsigned shift followed by the cast keeps only the low 8 bits; for example, 'A'
        // (0x0041) gives {0x00, 0x41}.
        bytes[0] = (byte) (ch >>> 8);
        bytes[1] = (byte) ch;
        return bytes;
    }

    /**
     * bytes[0]表示高位字节,bytes[7]表示低位字节
     */
    static byte[] doubleToBytes(double d) {
        return longToBytes(Double.doubleToLongBits(d));
    }

    /**
     * bytes[0]表示高位字节,bytes[3]表示低位字节
     */
    static byte[] floatToBytes(float v) {
        return intToBytes(Float.floatToIntBits(v));
    }

    /**
     * bytes[0]表示高字节, bytes[3]表示低字节
     */
    static byte[] intToBytes(int i) {
        byte[] bytes = new byte[4];
        // For example, 511 becomes {0x00, 0x00, 0x01, 0xFF}.
        bytes[0] = (byte) (i >>> 24);
        bytes[1] = (byte) (i >>> 16);
        bytes[2] = (byte) (i >>> 8);
        bytes[3] = (byte) (i);
        return bytes;
    }

    /**
     * bytes[0]表示高位字节,bytes[7]表示低位字节
     */
    static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) (value >>> 56);
        bytes[1] = (byte) (value >>> 48);
        bytes[2] = (byte) (value >>> 40);
        bytes[3] = (byte) (value >>> 32);
        bytes[4] = (byte) (value >>> 24);
        bytes[5] = (byte) (value >>> 16);
        bytes[6] = (byte) (value >>> 8);
        bytes[7] = (byte) (value);
        return bytes;
    }

    public static byte[] marshal(Object value) throws UnsupportedEncodingException {
        byte[] bytes = null;
        // A null value gives null bytes, and unmarshal turns null bytes back into null.
        if (value == null) {
            bytes = null;
        } else {
            Class<? extends Object> valueClass = value.getClass();
            if (valueClass.equals(boolean.class) || valueClass.equals(Boolean.class)) {
                boolean booleanValue = (Boolean) value;
                // true becomes the single byte 1 and false becomes 0.
                bytes = new byte[1];
                bytes[0] = (byte) (booleanValue ? 1 : 0);
            } else if (valueClass.equals(char.class) || valueClass.equals(Character.class)) {
                char charValue = (Character) value;
                bytes = charToBytes(charValue);
            } else if (valueClass.equals(double.class) || valueClass.equals(Double.class)) {
                double doubleValue = (Double) value;
                bytes = doubleToBytes(doubleValue);
            } else if (valueClass.equals(float.class) || valueClass.equals(Float.class)) {
                float floatValue = (Float) value;
                bytes = floatToBytes(floatValue);
            } else if (valueClass.equals(int.class) || valueClass.equals(Integer.class)) {
                int intValue = (Integer) value;
                bytes = intToBytes(intValue);
            } else if (valueClass.equals(long.class) || valueClass.equals(Long.class)) {
                long longValue = (Long) value;
                bytes = longToBytes(longValue);
            } else if (valueClass.equals(byte[].class)) {
                // The array itself is returned, so any later change to it also shows in the
                // marshaled result.
                bytes = (byte[]) value;
            } else if (valueClass.equals(String.class)) {
                String stringValue = (String) value;
                bytes = stringValue.getBytes("UTF-8");
            } else {
                throw new UnsupportedOperationException(
                        "PrimitiveMarshal could only handle primitive type or String or byte[] , input type is "
                                + valueClass);
            }

        }
        return bytes;
    }

    @SuppressWarnings("unchecked")
    public static <R> R unmarshal(byte[] bytes, Class<R> valueClass) throws UnsupportedEncodingException {
        // value starts as the raw array; each branch below either replaces it or, for byte[],
        // keeps it.
        Object value = bytes;
        if (bytes == null) {
            bytes = null;
            value = null;
        } else {
            if (valueClass.equals(boolean.class) || valueClass.equals(Boolean.class)) {
                // Only bytes[0] is examined, and only the exact value 1 reads as true; any other
                // value, such as 2, reads as false.
                value = Boolean.valueOf(bytes[0] == 1 ? true : false);
            } else if (valueClass.equals(char.class) || valueClass.equals(Character.class)) {
                value = Character.valueOf(bytesToChar(bytes));
            } else if (valueClass.equals(double.class) || valueClass.equals(Double.class)) {
                value = Double.valueOf(bytesToDouble(bytes));
            } else if (valueClass.equals(float.class) || valueClass.equals(Float.class)) {
                value = Float.valueOf(bytesToFloat(bytes));
            } else if (valueClass.equals(int.class) || valueClass.equals(Integer.class)) {
                value = Integer.valueOf(bytesToInt(bytes));
            } else if (valueClass.equals(long.class) || valueClass.equals(Long.class)) {
                value = Long.valueOf(bytesToLong(bytes));
            } else if (valueClass.equals(byte[].class)) {
                // The input array is returned as is, with no copy made.
                value = bytes;
            } else if (valueClass.equals(String.class)) {
                value = new String(bytes, "UTF-8");
            } else {
                throw new UnsupportedOperationException(
                        "PrimitiveMarshal could only handle primitive type or String or byte[] , input type is "
                                + valueClass);
            }

        }
        // The cast is unchecked. Each branch builds the wrapper that matches valueClass, so
        // int.class, for example, yields an Integer.
        return (R) value;
    }

}
