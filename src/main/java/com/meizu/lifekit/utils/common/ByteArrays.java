package com.meizu.lifekit.utils.common;

public class ByteArrays {
    public static byte[] subArray(byte[] src, int start, int length) {
        byte[] out = new byte[length];
        System.arraycopy(src, start, out, 0, length);
        return out;
    }
}
