/*
 * Computes MD5 digests of byte arrays or file streams and renders bytes as lowercase hex through
 * encodeHex, which NebulaUtils also uses on raw bytes.
 */
package com.meizu.nebula.util;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    private static String tag = "Md5";

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Writes two characters per byte, high nibble first, so output length is twice the input.
     * Example: 0x3C gives "3c"; masking before the shift makes -1 give "ff" instead of indexing
     * with a negative number.
     */
    public static String encodeHex(byte[] bytes) {

        int length = bytes.length;
        char[] hexChars = new char[length << 1];
        for (int i = 0, j = 0; i < length; i++) {
            hexChars[j++] = hexDigits[(bytes[i] & 0xF0) >>> 4];
            hexChars[j++] = hexDigits[bytes[i] & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Reads 4096-byte chunks until read returns 0 or less and leaves closing the stream to the
     * caller. A null stream or any exception gives null, the exception only being logged.
     */
    public static String md5FileHex(FileInputStream data) {
        String dataHash = null;
        if (data != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                if (digest != null) {
                    byte[] bytes = new byte[4096];
                    int count;
                    while ((count = data.read(bytes)) > 0) {
                        digest.update(bytes, 0, count);
                    }
                    byte[] digestBytes = digest.digest();
                    dataHash = encodeHex(digestBytes);
                }
            } catch (Exception e) {
                Logger.e(tag, "[md5FileHex] ex = " + e.getMessage());
            }
        }
        return dataHash;
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return encodeHex(digest.digest(data));
        } catch (NoSuchAlgorithmException e) {
            // MD5 should always be present, so the checked exception is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
    }
}
