/* Plain stand-in for the push crypto wrapper over the native crypto_framwork library (not available): no cipher, bytes pass unchanged. */
package com.meizu.push.crypto;

public class Crypto {
    public enum Type { NONE, CRYPTO_NO_KEY, CRYPTO1_WITH_KEY }

    private static byte[] sKey;

    public static void setKey(byte[] key) {
        sKey = key;
    }

    public static boolean hasKey() {
        return sKey != null;
    }

    public static byte[] encrypt(Type type, byte[] data) {
        return data;
    }

    public static Type typeOf(byte flags) {
        int v = flags & 0x0f;
        return v < Type.values().length ? Type.values()[v] : Type.NONE;
    }
}
