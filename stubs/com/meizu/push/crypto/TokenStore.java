/* Plain stand-in for the push SDK's token store (part of the native crypto package): keeps the last auth token in memory. */
package com.meizu.push.crypto;

public class TokenStore {
    private static String sToken;

    public static void saveToken(String token) {
        sToken = token;
    }

    public static String getToken() {
        return sToken;
    }
}
