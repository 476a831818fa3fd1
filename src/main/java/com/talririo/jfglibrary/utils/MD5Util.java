/*
 * Computes an MD5 digest and renders it as a 32-character hex string. The two string wrappers hash
 * the string's bytes in the platform default charset, delegate to MD5, and only change letter
 * case, passing null through when hashing fails.
 */
package com.talririo.jfglibrary.utils;

import java.security.MessageDigest;

public class MD5Util {

    public static String MD5(byte[] info) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(info);
            byte[] md = digest.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; ++i) {
                byte b = md[i];
                // The byte is sign-extended to int, so the high nibble is masked after the shift;
                // for example 0xAB gives 0xA then 0xB, written "AB".
                str[k++] = hexDigits[b >>> 4 & 15];
                str[k++] = hexDigits[b & 15];
            }

            return new String(str);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String lowerCaseMD5(String info) {
        String md5 = MD5(info.getBytes());

        return md5 != null ? md5.toLowerCase() : null;
    }

    public static String upperCaseMD5(String info) {
        String md5 = MD5(info.getBytes());

        return md5 != null ? md5.toUpperCase() : null;
    }
}
