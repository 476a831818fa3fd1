/* Plain stand-in for the native push decryption (crypto_framwork, not available): bytes pass unchanged. */
package com.meizu.push.crypto;

public class CryptoUtils {
    public static byte[] decrypt(Crypto.Type type, byte[] data) {
        return data;
    }
}
