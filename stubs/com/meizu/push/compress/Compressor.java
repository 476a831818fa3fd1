/* Plain stand-in for the snappy-jni compressor (native, not available): compress gives null, so callers send uncompressed. */
package com.meizu.push.compress;

public class Compressor {
    public enum Type { NONE, SNAPPY }

    public static byte[] compress(Type type, byte[] data) {
        return type == Type.NONE ? data : null;
    }

    public static Type typeOf(byte flags) {
        return ((flags >> 4) & 0x0f) == 1 ? Type.SNAPPY : Type.NONE;
    }
}
