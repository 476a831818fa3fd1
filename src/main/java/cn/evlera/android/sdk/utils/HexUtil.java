package cn.evlera.android.sdk.utils;

public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexStr(byte[] data) {
        if (data == null) return null;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] decodeHex(char[] data) {
        if ((data.length & 1) != 0) throw new IllegalArgumentException("Odd number of characters.");
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(data[2 * i], 16);
            int lo = Character.digit(data[2 * i + 1], 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("Illegal hexadecimal character at " + 2 * i);
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
