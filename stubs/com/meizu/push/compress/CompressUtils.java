/* Plain stand-in for the snappy-jni decompressor (native, not available): only uncompressed bodies are understood. */
package com.meizu.push.compress;

public class CompressUtils {
    public static byte[] decompress(Compressor.Type type, byte[] data) {
        return type == Compressor.Type.NONE ? data : null;
    }
}
