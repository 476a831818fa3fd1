package com.meizu.lifekit.utils.common;

/** Unsigned views of wire bytes and shorts. */
public class ByteUtils {
    public static int toUnsigned(byte b) {
        return b & 0xff;
    }

    public static int toInt(byte b) {
        return b & 0xff;
    }

    public static int toInt(short s) {
        return s & 0xffff;
    }
}
