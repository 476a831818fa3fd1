/* Hex text of byte arrays for logs, and parsing hex ids. */
package com.meizu.lifekit.utils.common;

public class HexUtil2 {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] data, int length) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = 0; i < length && i < data.length; i++) {
            sb.append(DIGITS[(data[i] >> 4) & 0xF]).append(DIGITS[data[i] & 0xF]);
        }
        return sb.toString();
    }

    public static String toHex(byte[] data) { return toHex(data, data == null ? 0 : data.length); }

    public static String toHexString(byte[] data) { return toHex(data); }

    public static String bytesToHex(byte[] data) { return toHex(data); }

    public static long hexToLong(char[] hex) { return Long.parseUnsignedLong(new String(hex), 16); }
}
